/*
 * Wraps a two-handle range seek bar as a Titanium view. The constructor builds the bar over 0..1,
 * registers this object as its change listener, and fires a post-layout event after each layout.
 * Creation-time properties arrive through processProperties and later updates through
 * propertyChanged. Both route "values" and "font" dictionaries to shared helpers, so either path
 * applies them the same way. Handle movement returns through onRangeSeekBarValuesChanged, which
 * turns it into "change" or "stop" events.
 */
package ti.modules.titanium.ui.widget;

import android.graphics.Typeface;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.util.TiUIHelper;
import org.appcelerator.titanium.view.TiUIView;

import ti.modules.titanium.ui.RangeSeekBar;

public class TiUIRangeSlider extends TiUIView implements RangeSeekBar.OnRangeSeekBarChangeListener<Float> {
	private static final String TAG = "TiUIRangeSlider";
	/**
	 * Copies of the bounds and selections last applied from a values dictionary; only
	 * applyValuesDict writes them, so handle drags do not update them.
	 */
	private float upperValue;
	private float lowerValue;
	private float min;
	private float max;

	public TiUIRangeSlider(final TiViewProxy proxy) {
		super(proxy);

		Log.d(TAG, "Creating a seekBar", Log.DEBUG_MODE);

		layoutParams.autoFillsWidth = true;
		min = 0;
		max = 1;
		lowerValue = 0;

		// Default values
		RangeSeekBar<Float> seekBar = new RangeSeekBar<Float>(Float.valueOf(0), Float.valueOf(1),
				proxy.getActivity()) {
			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom)
			{
				super.onLayout(changed, left, top, right, bottom);
				// Runs after the superclass has laid out the bar, so the proxy's post-layout event
				// follows every native layout pass.
				TiUIHelper.firePostLayoutEvent(proxy);
			}
		};
		seekBar.setOnRangeSeekBarChangeListener(this);

		setNativeView(seekBar);
	}

	@Override
	public void processProperties(KrollDict d)
	{
		super.processProperties(d);
		// The cast holds because the constructor installed a RangeSeekBar<Float> as the native
		// view.
		final RangeSeekBar<Float> seekBar = (RangeSeekBar<Float>) getNativeView();

		if (d.containsKey("values")) {
			HashMap<String, ?> vd = (HashMap<String, ?>) d.get("values");
			applyValuesDict(seekBar, vd);
		}
		if (d.containsKey("font")) {
			applyFontDict(seekBar, d.getKrollDict("font"));
		}
		if (d.containsKey("labelPrefix")) {
			seekBar.setLabelPrefix(TiConvert.toString(d, "labelPrefix"));
		}
		if (d.containsKey("lowerHandleHidden")) {
			seekBar.setLowerHandleHidden(TiConvert.toBoolean(d, "lowerHandleHidden"));
		}
	}

	@Override
	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy)
	{
		if (Log.isDebugModeEnabled()) {
			Log.d(TAG, "Property: " + key + " old: " + oldValue + " new: " + newValue, Log.DEBUG_MODE);
		}

		final RangeSeekBar<Float> seekBar = (RangeSeekBar<Float>) getNativeView();

		if (key.equals("values")) {
			HashMap<String, ?> vd = (HashMap<String, ?>) newValue;
			applyValuesDict(seekBar, vd);
		} else if (key.equals("font")) {
			HashMap<String, ?> fd = (HashMap<String, ?>) newValue;
			applyFontDict(seekBar, fd);
		} else if (key.equals("labelPrefix")) {
			seekBar.setLabelPrefix((String)newValue);
		} else if (key.equals("lowerHandleHidden")) {
			seekBar.setLowerHandleHidden(TiConvert.toBoolean(newValue));
		} else {
			super.propertyChanged(key, oldValue, newValue, proxy);
		}
	}

	private void applyFontDict(RangeSeekBar<Float> seekBar, HashMap<String, ?> d) {
		String fontSize = null;
		String fontFamily = null;
		String fontWeight = null;
		String fontStyle = null;

		if (d.containsKey("fontSize")) {
			fontSize = TiConvert.toString(d.get("fontSize"));
		}
		if (d.containsKey("fontWeight")) {
			fontWeight = TiConvert.toString(d, "fontWeight");
		}
		if (d.containsKey("fontFamily")) {
			fontFamily = TiConvert.toString(d.get("fontFamily"));
		}
		if (d.containsKey("fontStyle")) {
			fontStyle = TiConvert.toString(d, "fontStyle");
		}

		// Each font update rebuilds the typeface and size from this dictionary alone, so a key
		// left out here becomes null rather than keeping an earlier setting.
		Typeface tf = TiUIHelper.toTypeface(seekBar.getContext(), fontFamily);
		// Only the exact strings "bold" and "italic" count; for example, weight "bold" with style
		// "italic" gives BOLD | ITALIC, while weight "semibold" gives NORMAL.
		int style = ("bold".equals(fontWeight) ? Typeface.BOLD : Typeface.NORMAL)
				| ("italic".equals(fontStyle) ? Typeface.ITALIC : Typeface.NORMAL);
		seekBar.setTypeface(Typeface.create(tf, style));
		seekBar.setTextSize(TiUIHelper.getSize(fontSize));
	}

	private void applyValuesDict(RangeSeekBar<Float> seekBar, HashMap<String, ?> valuesDict)
	{
		// set the values
		if (valuesDict.containsKey("useLogScale")) {
			// The log-scale parameters are read only when log scale is being enabled; disabling it
			// sends no parameters.
			Boolean enableLogScale = TiConvert.toBoolean(valuesDict.get("useLogScale"));
			seekBar.enableLogScale(enableLogScale);
			if (enableLogScale) {
				seekBar.setLogScaleParams(TiConvert.toFloat(valuesDict.get("threshold")),
						TiConvert.toFloat(valuesDict.get("scaleLin")),
						TiConvert.toFloat(valuesDict.get("minp")),
						TiConvert.toFloat(valuesDict.get("maxp")),
						TiConvert.toFloat(valuesDict.get("minv")),
						TiConvert.toFloat(valuesDict.get("maxv")));
			}
		}

		// Bounds are set before the selected values, so new selections are applied against the new
		// range; for example, {min: 10, max: 20, lowerValue: 12} sets 10..20 and then selects 12,
		// leaving the upper value untouched.
		if (valuesDict.containsKey("min")) {
			// A present key whose value cannot be converted falls back to 0 here and to 1 for max.
			min = TiConvert.toFloat(valuesDict.get("min"), 0);
			seekBar.setAbsoluteMinValue(min);
		}

		if (valuesDict.containsKey("max")) {
			max = TiConvert.toFloat(valuesDict.get("max"), 1);
			seekBar.setAbsoluteMaxValue(max);
		}

		if (valuesDict.containsKey("lowerValue")) {
			lowerValue = TiConvert.toFloat(valuesDict.get("lowerValue"), 0);
			seekBar.setSelectedMinValue(lowerValue);
		}

		if (valuesDict.containsKey("upperValue")) {
			upperValue = TiConvert.toFloat(valuesDict.get("upperValue"), 1);
			seekBar.setSelectedMaxValue(upperValue);
		}
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Float minValue, Float maxValue,
			Boolean stop) {

		KrollDict data = new KrollDict();
		// Values are read back from the bar, not from the callback parameters: the upper handle
		// goes out as "value" and the lower as "valueLower".
		data.put("value", bar.getSelectedMaxValue());
		data.put("valueLower", bar.getSelectedMinValue());

		// A true stop flag reports the end of a drag as "stop"; every other update is reported as
		// "change".
		if (stop) {
			fireEvent("stop", data, false);
		} else {
			fireEvent("change", data, false);
		}
	}
}
