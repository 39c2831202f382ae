/*
 * Renders a circular progress indicator whose look is set by the style, color, inactiveColor and
 * value properties. Initial properties come through processProperties and later edits through
 * propertyChanged, and both pass them to the CircleView setters. Each setter rebuilds the geometry
 * with calculatePath and invalidates. onDraw then paints the active path and, once an inactive
 * color has been set, the remaining part. Geometry depends on the view width, so no path is built
 * until onSizeChanged has run.
 */
package ti.modules.titanium.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiUIView;

public class TiUICircle extends TiUIView
{
	private CircleView view;

	private static final String TAG = "TiUICircle";

	public TiUICircle(TiViewProxy proxy)
	{
		super(proxy);
		Log.d(TAG, "Creating a circle", Log.DEBUG_MODE);

		view = new CircleView(proxy.getActivity());
		setNativeView(view);
	}

	@Override
	public void processProperties(KrollDict d)
	{
		super.processProperties(d);

		if (d.containsKey("style")) {
			view.setStyle(TiConvert.toInt(d, "style"));
		}
		if (d.containsKey("color")) {
			view.setColor(TiConvert.toColor(d, "color"));
		}
		if (d.containsKey("inactiveColor")) {
			view.setInactiveColor(TiConvert.toColor(d, "inactiveColor"));
		}
		if (d.containsKey("value")) {
			try {
				view.setPercentage(TiConvert.toFloat(d, "value"));
			} catch (NumberFormatException e) {
				// unparsable values are ignored
			}
		}
		// Forces one redraw after the batch, even when none of the four circle keys were present.
		view.invalidate();
	}

	@Override
	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy)
	{
		Log.d(TAG, "Property: " + key + " old: " + oldValue + " new: " + newValue, Log.DEBUG_MODE);
		if (key.equals("color")) {
			// Later updates arrive as raw values: colors are read here as strings, and value as
			// anything TiConvert can turn into a float.
			view.setColor(TiConvert.toColor((String) newValue));
		} else if (key.equals("inactiveColor")) {
			view.setInactiveColor(TiConvert.toColor((String) newValue));
		} else if (key.equals("value")) {
			view.setPercentage(TiConvert.toFloat(newValue));
		} else if (key.equals("style")) {
			view.setStyle(TiConvert.toInt(newValue));
		} else {
			super.propertyChanged(key, oldValue, newValue, proxy);
		}
	}

	protected class CircleView extends View
	{
		/**
		 * False until the first onSizeChanged; calculatePath leaves path empty while it is false,
		 * so an early onDraw draws nothing.
		 */
		private boolean sizeKnown = false;
		private RectF strokeRect;
		Point center;
		Path path;
		Path inactivePath;

		// 0 = stroke, 1 = fill
		private int style = 0;

		private Paint paint;
		private Paint inactivePaint;
		private float percentage = 0f;
		/**
		 * Angles are in radians; -PI/2 points to the top on Android's y-down canvas, so the ring
		 * starts at twelve o'clock and sweeps clockwise.
		 */
		private float startAngle = (float) (-Math.PI / 2.0);
		private float angle = (float) (Math.PI / 2.0);

		public CircleView(Context context)
		{
			super(context);

			paint = new Paint();
			paint.setColor(Color.GREEN);
			paint.setAntiAlias(true);
			// The inactive paint stays null until setInactiveColor, and the rest of the class uses
			// that null to decide whether to draw the remainder.
			updatePaintStyle();
			inactivePaint = null;
		}

		private void updatePaintStyle()
		{
			// Style 1 selects the filled segment; any other number draws the ring.
			if (style == 1) {
				paint.setStyle(Paint.Style.FILL);
				if (inactivePaint != null) {
					inactivePaint.setStyle(Paint.Style.FILL);
				}
			} else {
				paint.setStyle(Paint.Style.STROKE);
				if (inactivePaint != null) {
					inactivePaint.setStyle(Paint.Style.STROKE);
				}
			}
		}

		public void setStyle(int newStyle)
		{
			style = newStyle;
			updatePaintStyle();
			calculatePath();
			invalidate();
		}

		public void setColor(int newColor)
		{
			paint.setColor(newColor);
			invalidate();
		}

		public void setInactiveColor(int newColor)
		{
			if (inactivePaint == null) {
				inactivePaint = new Paint();
				inactivePaint.setAntiAlias(true);
				// Copies the current ring thickness so both arcs match; onSizeChanged keeps them
				// equal on later resizes.
				inactivePaint.setStrokeWidth(paint.getStrokeWidth());
				updatePaintStyle();
				// Builds inactivePath at once, so the remainder shows on the next draw rather than
				// after the next value or style change.
				calculatePath();
			}
			inactivePaint.setColor(newColor);
			invalidate();
		}

		public void setPercentage(float newPercentage)
		{
			percentage = newPercentage;
			// One full turn per unit: 0.25 gives PI/2, a 90 degree clockwise sweep from the top.
			angle = (float) (Math.PI / 2.0 * 4.0 * newPercentage);
			calculatePath();
			invalidate();
		}

		@Override
		public void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);

			// How much of a circle should the stroke take up?
			float innerRadiusFactor = 0.54f;
			// Sizes come from the width alone, and the center sits at (radius, radius). Example:
			// width 200 gives outer 100, inner 54, stroke radius floor(0.77*100)=77 and stroke
			// width 46, so the stroke centered on radius 77 covers radii 54 to 100.
			int outerRadius = (int) Math.floor(getWidth() / 2.0);
			int innerRadius = (int) Math.floor(outerRadius * innerRadiusFactor);
			int strokeRadius = (int) Math.floor((1.0 + innerRadiusFactor) / 2.0 * outerRadius);

			// Setup paint and calculate paths
			paint.setStrokeWidth(outerRadius - innerRadius);
			if (inactivePaint != null) {
				inactivePaint.setStrokeWidth(outerRadius - innerRadius);
			}
			Point center = new Point(outerRadius, outerRadius);
			strokeRect = new RectF(center.x - strokeRadius, center.y - strokeRadius, center.x + strokeRadius, center.y
					+ strokeRadius);
			sizeKnown = true;
			calculatePath();
		}

		private void calculatePath()
		{
			path = new Path();
			if (sizeKnown) {
				if (style == 1) {
					// Fill style is special: uses different dimensions for the path
					double outerRadius = getWidth() / 2.0;
					double centerY = outerRadius;
					double centerX = outerRadius;
					// The filled segment is cut by a horizontal chord at height y. Example: width
					// 200 and percentage 0.25 give y=150, startAngle asin(0.5)=30 degrees,
					// endAngle 150 degrees and x about 186.6, so the arc sweeps 120 degrees
					// through the bottom and close() adds the chord.
					double y = 2 * outerRadius * (1f - percentage);

					// Find the remaining angle
					double startAngle = Math.asin((y - centerY) / outerRadius);
					double endAngle = Math.PI - startAngle;

					// Find the start point
					double x = centerX + Math.cos(startAngle) * outerRadius;

					if (inactivePaint != null) {
						// Invert everything
						inactivePath = new Path();
						inactivePath.moveTo((float) x, (float) y);
						// Covers the whole circle; onDraw paints it before the active segment,
						// which then lies over its lower part.
						inactivePath.addArc(new RectF(0, 0, (float) (2 * outerRadius), (float) (2 * outerRadius)), 0f,
								360f);
						inactivePath.close();
					}
					path.moveTo((float) x, (float) y);
					path.addArc(new RectF(0, 0, (float) (2 * outerRadius), (float) (2 * outerRadius)),
							(float) Math.toDegrees(startAngle), (float) Math.toDegrees(endAngle - startAngle));
					path.close();

				} else {
					path.addArc(strokeRect, (float) Math.toDegrees(startAngle), (float) Math.toDegrees(angle));
					if (inactivePaint != null) {
						// Invert the percentage
						inactivePath = new Path();
						// Starts where the active arc ends and sweeps the rest of the turn; at
						// 0.25 it starts at three o'clock and sweeps 270 degrees.
						inactivePath.addArc(strokeRect, (float) Math.toDegrees(startAngle + angle),
								(float) (360f - Math.toDegrees(angle)));
					}
				}
			}
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			if (style == 1) {
				// Draw the inactive path first because of potential overlap
				if (inactivePaint != null && inactivePath != null) {
					canvas.drawPath(inactivePath, inactivePaint);
				}
				canvas.drawPath(path, paint);
			} else {
				if (angle > 0f) {
					canvas.drawPath(path, paint);
				}
				if (inactivePaint != null && inactivePath != null) {
					canvas.drawPath(inactivePath, inactivePaint);
				}
			}
		}
	}

}
