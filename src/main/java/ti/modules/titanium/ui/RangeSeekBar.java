/*
 * Draws a two-thumb range slider and turns horizontal touches into a selected range. Both thumbs
 * are kept as normalized positions from 0 to 1. normalizedToValue and valueToNormalized convert
 * those positions to and from caller values, either linearly between the absolute minimum and
 * maximum or, after enableLogScale(true), through the piecewise mapping set by setLogScaleParams.
 * ACTION_DOWN picks a thumb and ACTION_MOVE moves it without letting it cross the other; the
 * listener hears each move with stop false and the release with stop true. onDraw reads the same
 * normalized positions, so the state setters only update fields and invalidate.
 */
package ti.modules.titanium.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A slider with two thumbs that select a range between an absolute minimum and maximum. Values are kept in the
 * type T that the constructor is given; the thumbs' positions are kept normalized, from 0 to 1.
 */
public class RangeSeekBar<T extends Number> extends View {
	/**
	 * Receives the selected values already converted to T. stop is false for every move during a
	 * drag and true once when the finger lifts.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, Boolean stop);
	}

	/**
	 * Names the thumb a touch is moving; pressedThumb holds null while no drag is in progress.
	 */
	private enum Thumb {
		MIN, MAX
	}

	private static final int LINE_COLOR = Color.LTGRAY;
	private static final int RANGE_COLOR = Color.rgb(0x33, 0xB5, 0xE5);
	private static final int PRESSED_COLOR = Color.rgb(0x00, 0x66, 0x99);
	private static final int LABEL_COLOR = Color.DKGRAY;
	private static final float DEFAULT_TEXT_SIZE = 14f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Labels show at most two decimals and drop trailing zeros, so 3.14159 prints as 3.14 and 20.0
	 * as 20.
	 */
	private final DecimalFormat labelFormat = new DecimalFormat("#.##");
	/**
	 * Also the horizontal inset of the track at both ends, so a thumb at 0 or 1 is drawn fully
	 * inside the view.
	 */
	private final float thumbRadius;
	private final float lineHeight;

	private T absoluteMinValue;
	private T absoluteMaxValue;
	/**
	 * Invariant: 0 <= normalizedMinValue <= normalizedMaxValue <= 1. The selected-value setters
	 * and the drag code keep it by clamping each thumb against the other.
	 */
	private double normalizedMinValue = 0d;
	private double normalizedMaxValue = 1d;
	private Thumb pressedThumb;
	private boolean lowerHandleHidden;
	private String labelPrefix = "";
	private OnRangeSeekBarChangeListener<T> listener;

	private boolean logScale;
	/**
	 * Read only while logScale is true, and 0 until setLogScaleParams runs. If maxp equals minp or
	 * maxv equals minv, the mappings divide by zero and give infinite or NaN values.
	 */
	private float threshold, scaleLin, minp, maxp, minv, maxv;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		// Thumb size and track height are given in dp and converted to pixels once; a density of 2
		// gives a 24 px radius and an 8 px track.
		float density = getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		lineHeight = 4 * density;
		paint.setTextAlign(Paint.Align.CENTER);
		// Label size defaults to 14 sp. onMeasure and onDraw both use the resulting font metrics.
		setTextSize(DEFAULT_TEXT_SIZE);
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public void setAbsoluteMinValue(T value) {
		absoluteMinValue = value;
		invalidate();
	}

	public void setAbsoluteMaxValue(T value) {
		absoluteMaxValue = value;
		invalidate();
	}

	public T getSelectedMinValue() {
		return normalizedToValue(normalizedMinValue);
	}

	public T getSelectedMaxValue() {
		return normalizedToValue(normalizedMaxValue);
	}

	/**
	 * The conversion uses the current scale mode and absolute range, so set those first.
	 * Out-of-range values clamp to the nearer end, and a minimum past the maximum pushes the
	 * maximum up to it. For example, with range 0 to 100 and max at 0.3, setting 50 leaves both
	 * thumbs at 0.5.
	 */
	public void setSelectedMinValue(T value) {
		normalizedMinValue = clamp(valueToNormalized(value.doubleValue()), 0d, 1d);
		normalizedMaxValue = Math.max(normalizedMaxValue, normalizedMinValue);
		invalidate();
	}

	/**
	 * This mirrors setSelectedMinValue: a maximum below the minimum pulls the minimum down to it.
	 * With range 0 to 100 and min at 0.6, setting 40 leaves both thumbs at 0.4.
	 */
	public void setSelectedMaxValue(T value) {
		normalizedMaxValue = clamp(valueToNormalized(value.doubleValue()), 0d, 1d);
		normalizedMinValue = Math.min(normalizedMinValue, normalizedMaxValue);
		invalidate();
	}

	/**
	 * Only switches the mapping that later conversions use. The stored normalized positions stay,
	 * so the selected values read back differently after toggling.
	 */
	public void enableLogScale(boolean enable) {
		logScale = enable;
		invalidate();
	}

	/**
	 * A thumb at position p (minp to maxp) stands for p * scaleLin below the threshold and for
	 * exp(minv + (maxv - minv) / (maxp - minp) * (p - minp)) above it.
	 */
	public void setLogScaleParams(float threshold, float scaleLin, float minp, float maxp, float minv, float maxv) {
		this.threshold = threshold;
		this.scaleLin = scaleLin;
		this.minp = minp;
		this.maxp = maxp;
		this.minv = minv;
		this.maxv = maxv;
		invalidate();
	}

	public void setLowerHandleHidden(boolean hidden) {
		lowerHandleHidden = hidden;
		invalidate();
	}

	public void setLabelPrefix(String prefix) {
		labelPrefix = prefix;
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
		requestLayout();
		invalidate();
	}

	public void setTextSize(float size) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
		requestLayout();
		invalidate();
	}

	/**
	 * Log mode maps 0..1 onto positions minp..maxp and ignores the absolute minimum and maximum.
	 * Below threshold the position is scaled linearly; otherwise the exponential curve applies.
	 * With minp 0, maxp 100, threshold 10, scaleLin 10, minv ln 100 and maxv ln 10000, normalized
	 * 0.05 gives p 5 and value 50. Normalized 0.5 gives p 50 and exp(1.5 * ln 100) = 1000.
	 */
	private T normalizedToValue(double normalized) {
		double value;
		if (logScale) {
			double p = minp + normalized * (maxp - minp);
			value = p < threshold ? p * scaleLin : Math.exp(minv + (maxv - minv) / (maxp - minp) * (p - minp));
		} else {
			double min = absoluteMinValue.doubleValue();
			value = min + normalized * (absoluteMaxValue.doubleValue() - min);
		}
		return toNumberType(value);
	}

	/**
	 * This is the inverse of normalizedToValue. The log cutoff is compared in value units,
	 * threshold * scaleLin, which matches the position cutoff threshold. With the parameters
	 * above, 500 takes the log branch: p = (ln 500 - ln 100) * 100 / ln 100 ≈ 34.95, and the
	 * result is ≈ 0.3495. Results can fall outside 0..1, which is why callers clamp them.
	 */
	private double valueToNormalized(double value) {
		if (logScale) {
			double p = value < threshold * scaleLin ? value / scaleLin
					: minp + (Math.log(value) - minv) * (maxp - minp) / (maxv - minv);
			return (p - minp) / (maxp - minp);
		}
		double min = absoluteMinValue.doubleValue();
		return (value - min) / (absoluteMaxValue.doubleValue() - min);
	}

	/**
	 * The boxed type is chosen from the runtime class of absoluteMinValue, because T is not known
	 * at runtime. Integer and Long round to the nearest value, so 19.6 becomes 20. Any other type,
	 * Double included, gets the double as is.
	 */
	@SuppressWarnings("unchecked")
	private T toNumberType(double value) {
		Number number = value;
		if (absoluteMinValue instanceof Float) {
			number = (float) value;
		} else if (absoluteMinValue instanceof Integer) {
			number = (int) Math.round(value);
		} else if (absoluteMinValue instanceof Long) {
			number = Math.round(value);
		}
		return (T) number;
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Maps 0..1 onto the track between the two insets. With width 400 and radius 24, 0 lands at x
	 * 24, 1 at 376 and 0.5 at 200.
	 */
	private float normalizedToScreen(double normalized) {
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	/**
	 * This is the inverse of normalizedToScreen. It is clamped so touches left of the track give 0
	 * and touches right of it give 1.
	 */
	private double screenToNormalized(float x) {
		return clamp((x - thumbRadius) / (getWidth() - 2 * thumbRadius), 0d, 1d);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The thumb nearest the touch is taken. On a tie, such as overlapping thumbs, a touch
			// right of the max thumb takes max and any other touch takes min, so overlapping
			// thumbs can still be pulled apart either way. With the lower handle hidden, only max
			// is ever pressed.
			float minDistance = Math.abs(x - normalizedToScreen(normalizedMinValue));
			float maxDistance = Math.abs(x - normalizedToScreen(normalizedMaxValue));
			boolean max = maxDistance < minDistance || (maxDistance == minDistance && x > normalizedToScreen(normalizedMaxValue));
			pressedThumb = lowerHandleHidden || max ? Thumb.MAX : Thumb.MIN;
			invalidate();
			// Returning true claims the gesture, so this view receives the following MOVE and UP
			// events.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Each thumb stops at the other's position instead of crossing it. The listener hears
			// every move, even one that leaves the values unchanged.
			if (pressedThumb == Thumb.MIN) {
				normalizedMinValue = Math.min(screenToNormalized(x), normalizedMaxValue);
			} else if (pressedThumb == Thumb.MAX) {
				normalizedMaxValue = Math.max(screenToNormalized(x), normalizedMinValue);
			}
			if (pressedThumb != null) {
				invalidate();
				notifyListener(false);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Only a drag that began with a press ends with stop true; CANCEL below clears the
			// press without notifying.
			if (pressedThumb != null) {
				pressedThumb = null;
				invalidate();
				notifyListener(true);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			pressedThumb = null;
			invalidate();
			return true;
		}
		// Other actions, such as extra pointers, fall through to View's default handling.
		return super.onTouchEvent(event);
	}

	private void notifyListener(boolean stop) {
		if (listener != null) {
			// Values are recomputed through normalizedToValue, so the listener gets T instances in
			// the current scale mode.
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), stop);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is one line of label text plus the thumb's full diameter; text metrics of 19 px
		// with radius 24 ask for 67 px. Width follows the parent's measure spec.
		int height = (int) Math.ceil(paint.descent() - paint.ascent() + 2 * thumbRadius);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The track's center sits one label height plus one radius down. The labels then fit above
		// the thumbs, and the thumbs' bottom meets the height from onMeasure.
		float centerY = paint.descent() - paint.ascent() + thumbRadius;
		float minX = normalizedToScreen(normalizedMinValue);
		float maxX = normalizedToScreen(normalizedMaxValue);

		RectF line = new RectF(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2);
		paint.setColor(LINE_COLOR);
		canvas.drawRect(line, paint);
		// The same rectangle is narrowed to the span between the thumbs and drawn over the gray
		// track as the selected segment.
		line.left = minX;
		line.right = maxX;
		paint.setColor(RANGE_COLOR);
		canvas.drawRect(line, paint);

		// The max thumb is drawn last, so it lies on top when the thumbs overlap.
		if (!lowerHandleHidden) {
			drawThumb(canvas, minX, centerY, getSelectedMinValue(), pressedThumb == Thumb.MIN);
		}
		drawThumb(canvas, maxX, centerY, getSelectedMaxValue(), pressedThumb == Thumb.MAX);
	}

	private void drawThumb(Canvas canvas, float x, float centerY, T value, boolean pressed) {
		paint.setColor(pressed ? PRESSED_COLOR : RANGE_COLOR);
		canvas.drawCircle(x, centerY, thumbRadius, paint);
		paint.setColor(LABEL_COLOR);
		// A baseline at -ascent puts the text's top at the view's top. The CENTER alignment from
		// the constructor centers each label over its thumb.
		canvas.drawText(labelPrefix + labelFormat.format(value), x, -paint.ascent(), paint);
	}
}
