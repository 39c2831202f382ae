/*
 * Shows progress as two stretched images: a track that fills the whole view and a progress image
 * laid over it. The progress image's width is the value fraction of the track width. The
 * container's onLayout records fullWidth and sizes both children. Property updates store value and
 * resize the progress image through its layout params.
 */
package ti.modules.titanium.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.util.TiUIHelper;
import org.appcelerator.titanium.view.TiUIView;

public class TiUIProgressBarCustom extends TiUIView
{
	private ViewGroup view;

	private ImageView trackImage;
	private ImageView progressImage;

	private double value = 0;
	/**
	 * Zero until the first layout pass, so updates made before then give the progress image zero
	 * width until onLayout recomputes it.
	 */
	private int fullWidth = 0;

	public TiUIProgressBarCustom(TiViewProxy proxy)
	{
		super(proxy);

		view = new ViewGroup(proxy.getActivity()) {
			@Override
			protected void onLayout(boolean changed, int l, int t, int r, int b)
			{
				fullWidth = r - l;
				int height = b - t;
				trackImage.layout(0, 0, fullWidth, height);
				// Value is a fraction of the width: 300 pixels at 0.42 gives ceil(126.0)=126.
				progressImage.layout(0, 0, (int) Math.ceil(value * fullWidth), height);

				TiUIHelper.firePostLayoutEvent(proxy);
			};

		};
		trackImage = new ImageView(proxy.getActivity());
		progressImage = new ImageView(proxy.getActivity());

		trackImage.setScaleType(ImageView.ScaleType.FIT_XY);
		progressImage.setScaleType(ImageView.ScaleType.FIT_XY);

		view.addView(trackImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Added after the track so it is drawn on top of it.
		view.addView(progressImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setNativeView(view);
	}

	@Override
	public void processProperties(KrollDict d)
	{
		super.processProperties(d);
		if (d.containsKey("value")) {
			value = TiConvert.toDouble(d, "value");
			updateProgress(fullWidth, value);
		}
		if (d.containsKey("trackImage")) {
			Drawable drawable = TiUIHelper.getResourceDrawable(d.get("trackImage"));
			trackImage.setImageDrawable(drawable);
		}
		if (d.containsKey("progressImage")) {
			Drawable drawable = TiUIHelper.getResourceDrawable(d.get("progressImage"));
			progressImage.setImageDrawable(drawable);
		}
	}
	@Override
	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
		super.propertyChanged(key, oldValue, newValue, proxy);
		// Min and max are not read here; a change to either one only reapplies the stored value.
		if (key.equals("value") || key.equals("min") || key.equals("max")) {
			if (key.equals("value")) {
				value = TiConvert.toDouble(newValue);
			}
			updateProgress(fullWidth, value);
		} else if (key.equals("trackImage")) {
			trackImage.setImageDrawable(TiUIHelper.getResourceDrawable(newValue));
		} else if (key.equals("progressImage")) {
			progressImage.setImageDrawable(TiUIHelper.getResourceDrawable(newValue));
		}
	}
	public void updateProgress(int fullWidth, double value)
	{
		ViewGroup.LayoutParams lp = progressImage.getLayoutParams();
		// Setting layout params requests a new layout, and onLayout then sets the actual bounds
		// from value.
		lp.width = (int) Math.ceil(fullWidth * value);
		progressImage.setLayoutParams(lp);
	}
}
