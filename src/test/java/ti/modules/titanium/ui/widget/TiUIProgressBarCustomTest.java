/*
 * Places a TiUIProgressBarCustom view in a started activity at 200 by 20 pixels and checks its
 * children's widths after each layout pass. The first child spans the full width. The second is
 * the value times the width: 0.4 gives 80 and 0.75 gives 150. Setting max to 100 afterwards must
 * still leave 150.
 */
package ti.modules.titanium.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ch.coop.hfc.HelloFamilyActivity;

@RunWith(RobolectricTestRunner.class)
public class TiUIProgressBarCustomTest {
    @Test
    public void progressCoversValueTimesTheWidth() {
        Activity activity = Robolectric.buildActivity(HelloFamilyActivity.class).setup().get();
        TiViewProxy proxy = new TiViewProxy() {
            @Override
            public TiUIView createView(Activity activity) {
                return new TiUIProgressBarCustom(this);
            }
        };
        TiUIView bar = proxy.getOrCreateView();
        KrollDict d = new KrollDict();
        d.put("value", 0.4);
        bar.processProperties(d);

        ViewGroup view = (ViewGroup) bar.getNativeView();
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 20));
        // Idling the main looper runs the pending layout, so the child sizes are set before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, view.getChildAt(0).getWidth());
        assertEquals(80, view.getChildAt(1).getWidth());
        assertEquals(20, view.getChildAt(1).getHeight());

        bar.propertyChanged("value", 0.4, 0.75, proxy);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, view.getChildAt(1).getWidth());

        bar.propertyChanged("max", null, 100, proxy);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, view.getChildAt(1).getWidth());
    }
}
