/*
 * Renders TiUICircle views into a 100 by 100 bitmap and reads single pixels to check what is
 * painted where. create wraps the view in an anonymous TiViewProxy so getOrCreateView builds it,
 * then applies the given properties. draw measures, lays out and draws the view at exactly that
 * size. The tests cover the value arc with and without an inactive color, a value update, a
 * non-numeric value and fill style 1.
 */
package ti.modules.titanium.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ch.coop.hfc.HelloFamilyActivity;

@RunWith(RobolectricTestRunner.class)
public class TiUICircleTest {
    private static final int SIZE = 100;
    // points on the stroke's ring: a quarter past the top, and opposite it
    private static final int[] FIRST_QUARTER = { 77, 23 };
    private static final int[] THIRD_QUARTER = { 23, 77 };

    @Before
    public void startApp() {
        Robolectric.buildActivity(HelloFamilyActivity.class).setup();
    }

    private static TiUICircle create(Object... keysAndValues) {
        TiViewProxy proxy = new TiViewProxy() {
            @Override
            public TiUIView createView(Activity activity) {
                return new TiUICircle(this);
            }
        };
        // The cast holds because createView above returns a TiUICircle.
        TiUICircle circle = (TiUICircle) proxy.getOrCreateView();
        circle.processProperties(dict(keysAndValues));
        return circle;
    }

    private static KrollDict dict(Object... keysAndValues) {
        KrollDict d = new KrollDict();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            d.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return d;
    }

    private static Bitmap draw(TiUICircle circle) {
        View view = circle.getNativeView();
        // EXACTLY specs force the size regardless of what the view would request. Layout has to
        // follow measure before draw paints at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, SIZE, SIZE);
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts transparent, which the TRANSPARENT assertions rely on for
        // unpainted pixels.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int at(Bitmap bitmap, int[] point) {
        return bitmap.getPixel(point[0], point[1]);
    }

    @Test
    public void drawsTheValueAsAnArcAndTheRestInactive() {
        // Value 0.25 paints only the first quarter. Without inactiveColor, the opposite point and
        // the center stay unpainted.
        Bitmap arc = draw(create("color", "#ff0000", "value", 0.25));
        assertEquals(Color.RED, at(arc, FIRST_QUARTER));
        assertEquals(Color.TRANSPARENT, at(arc, THIRD_QUARTER));
        assertEquals(Color.TRANSPARENT, arc.getPixel(SIZE / 2, SIZE / 2));

        TiUICircle circle = create("color", "#ff0000", "inactiveColor", "#0000ff", "value", 0.25);
        Bitmap withInactive = draw(circle);
        assertEquals(Color.RED, at(withInactive, FIRST_QUARTER));
        assertEquals(Color.BLUE, at(withInactive, THIRD_QUARTER));
        // At value 0 the whole ring is inactive, so even the first-quarter point takes the
        // inactive color.
        assertEquals(Color.BLUE, at(draw(create("inactiveColor", "#0000ff", "value", 0)), FIRST_QUARTER));

        // Raising the value to 0.8 extends the arc past three quarters, so it reaches the opposite
        // point.
        circle.propertyChanged("value", 0.25, 0.8, circle.getProxy());
        assertEquals(Color.RED, at(draw(circle), THIRD_QUARTER));

        // A value that is not a number must leave the earlier 0.8 in place.
        circle.processProperties(dict("value", "abc"));
        assertEquals(Color.RED, at(draw(circle), THIRD_QUARTER));
    }

    @Test
    public void fillsTheValueFromTheBottomInStyleOne() {
        // Style 1 fills the disc from the bottom up to the value's height. At 0.25 the point near
        // the bottom is red, while the center and the point near the top stay inactive.
        Bitmap filled = draw(create("style", 1, "color", "#ff0000", "inactiveColor", "#0000ff", "value", 0.25));
        assertEquals(Color.RED, filled.getPixel(SIZE / 2, 90));
        assertEquals(Color.BLUE, filled.getPixel(SIZE / 2, SIZE / 2));
        assertEquals(Color.BLUE, filled.getPixel(SIZE / 2, 10));
    }
}
