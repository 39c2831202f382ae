/*
 * Drives TiUIRangeSlider through its RangeSeekBar. Properties go in through processProperties and
 * touches are dispatched as DOWN, MOVE and UP events. The proxy's fireEvent records each event as
 * its name, lower value and upper value. Before each test the bar is measured 400 px wide at its
 * own height and laid out, so touch positions map onto the track. The tests cover setting and
 * clamping values, the hidden lower handle, pressed-thumb drawing and the log-scale mapping in
 * both directions.
 */
package ti.modules.titanium.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ch.coop.hfc.HelloFamilyActivity;
import ti.modules.titanium.ui.RangeSeekBar;

@RunWith(RobolectricTestRunner.class)
public class TiUIRangeSliderTest {
    private static final int WIDTH = 400;

    private final List<String> events = new ArrayList<String>();
    private TiUIRangeSlider slider;
    private RangeSeekBar<Float> seekBar;

    @Before
    public void createSlider() {
        Robolectric.buildActivity(HelloFamilyActivity.class).setup();
        TiViewProxy proxy = new TiViewProxy() {
            @Override
            public TiUIView createView(Activity activity) {
                return new TiUIRangeSlider(this);
            }

            @Override
            public boolean fireEvent(String eventName, Object data) {
                KrollDict event = (KrollDict) data;
                if (event != null) {
                    events.add(eventName + " " + event.get("valueLower") + " " + event.get("value"));
                }
                return false;
            }
        };
        slider = (TiUIRangeSlider) proxy.getOrCreateView();
        seekBar = (RangeSeekBar<Float>) slider.getNativeView();
        seekBar.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        seekBar.layout(0, 0, WIDTH, seekBar.getMeasuredHeight());
    }

    private void setProperties(Object... keysAndValues) {
        slider.processProperties(dict(keysAndValues));
    }

    private void drag(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Only x matters, because the bar reads nothing but getX; y is just a point inside the
        // view.
        int y = seekBar.getHeight() / 2;
        // All three events share one down time, so they form a single gesture, with MOVE and UP
        // each 10 ms later.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void valuesSetTheRangeAndDraggingFiresChangeThenStop() {
        setProperties("values", dict("min", 0, "max", 100, "lowerValue", 20, "upperValue", 80));
        assertEquals(20f, seekBar.getSelectedMinValue(), 0.001f);
        assertEquals(80f, seekBar.getSelectedMaxValue(), 0.001f);

        // A press at 399 is nearer the upper thumb at 80. Moving to 400 clamps it to 1, so the
        // upper value becomes 100, with one change while moving and one stop on release.
        drag(WIDTH - 1, WIDTH);
        assertEquals(List.of("change 20.0 100.0", "stop 20.0 100.0"), events);

        // Values outside min and max are clamped to the ends.
        setProperties("values", dict("lowerValue", -5, "upperValue", 150));
        assertEquals(0f, seekBar.getSelectedMinValue(), 0f);
        assertEquals(100f, seekBar.getSelectedMaxValue(), 0f);

        // a range moved upwards past the old upper value
        setProperties("values", dict("min", 10, "max", 50, "lowerValue", 20, "upperValue", 40));
        // 42 lies above the old upper value 40. Either setter order still ends at 42 and 48,
        // because the bar's setters push the other thumb along.
        setProperties("values", dict("lowerValue", 42, "upperValue", 48));
        assertEquals(42f, seekBar.getSelectedMinValue(), 0.001f);
        assertEquals(48f, seekBar.getSelectedMaxValue(), 0.001f);
    }

    @Test
    public void withTheLowerHandleHiddenAPressMovesTheUpperThumb() {
        setProperties("values", dict("min", 0, "max", 100, "lowerValue", 20, "upperValue", 80),
                "lowerHandleHidden", true, "labelPrefix", "CHF ", "font", dict("fontSize", "12"));
        // A press at x 0 is nearest the lower thumb, but with it hidden the upper thumb is taken.
        // That thumb is dragged down until it stops at the lower value, 20.
        drag(0, 0);
        assertEquals(List.of("change 20.0 20.0", "stop 20.0 20.0"), events);
    }

    @Test
    public void aPressedThumbIsDrawnDifferentlyUntilReleased() {
        setProperties("values", dict("min", 0, "max", 100, "lowerValue", 20, "upperValue", 80));
        Bitmap idle = draw();
        long now = SystemClock.uptimeMillis();
        int y = seekBar.getHeight() / 2;
        // A press without a move marks the upper thumb pressed and redraws it in the pressed
        // color; the release restores the idle drawing.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, WIDTH - 1, y, 0));
        assertFalse(draw().sameAs(idle));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, WIDTH - 1, y, 0));
        assertTrue(draw().sameAs(idle));
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, seekBar.getHeight(), Bitmap.Config.ARGB_8888);
        seekBar.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void logScaleMapsBothWays() {
        double minv = Math.log(100), maxv = Math.log(10000);
        setProperties("values", dict("useLogScale", true, "threshold", 10, "scaleLin", 10, "minp", 0, "maxp", 100,
                "minv", minv, "maxv", maxv, "upperValue", 500));
        assertEquals(500f, seekBar.getSelectedMaxValue(), 0.01f);
        setProperties("values", dict("upperValue", 50));
        assertEquals(50f, seekBar.getSelectedMaxValue(), 0.001f);

        // Pressing at the middle is nearer the upper thumb, which then moves to normalized 0.5,
        // position 50. The exponential branch turns that into 1000.
        drag(WIDTH / 2f, WIDTH / 2f);
        assertEquals((float) Math.exp(minv + (maxv - minv) / 100 * 50), seekBar.getSelectedMaxValue(), 0.01f);

        // below the threshold the position maps linearly
        setProperties("values", dict("useLogScale", true, "threshold", 60, "scaleLin", 10, "minp", 0, "maxp", 100,
                "minv", minv, "maxv", maxv));
        // With the threshold raised to 60, position 50 falls below it, so the middle now reads 50
        // * scaleLin = 500.
        drag(WIDTH / 2f, WIDTH / 2f);
        assertEquals(500f, seekBar.getSelectedMaxValue(), 0.001f);
    }

    private static KrollDict dict(Object... keysAndValues) {
        KrollDict d = new KrollDict();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            d.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return d;
    }
}
