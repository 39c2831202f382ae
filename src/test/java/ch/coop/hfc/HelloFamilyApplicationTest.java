/*
 * Runs the application under Robolectric and checks how it starts: the application singleton, its
 * app info, the V8 runtime and the order in which custom modules are registered. It then reads the
 * source manifest and finds the activity whose intent filter carries MAIN and LAUNCHER. That class
 * is started the way a launcher would start it and must become the app's current activity. The
 * second test reads scripts through KrollAssetHelper, covering a readable script, a missing one
 * and one that reads as empty.
 */
package ch.coop.hfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.manifest.ActivityData;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.IntentFilterData;

@RunWith(RobolectricTestRunner.class)
public class HelloFamilyApplicationTest {
    private static final String APP_JS = "// Hello Family: the screens start in start.js\nTi.include('styles.js', 'start.js');\n";

    @Test
    public void startsFromTheManifestAndOpensTheLauncher() throws Exception {
        TiApplication app = TiApplication.getInstance();
        // Robolectric creates the Application named in the manifest, so TiApplication's instance
        // must be that same object.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(app instanceof HelloFamilyApplication);
        assertEquals("ch.coop.hfc", app.getAppInfo().getId());
        assertEquals("Hello Family", app.getAppInfo().getName());
        assertEquals("1.5.3", app.getAppInfo().getVersion());
        assertTrue(KrollRuntime.getInstance() instanceof V8Runtime);

        List<String> moduleIds = new ArrayList<>();
        for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
            moduleIds.add(info.getId());
        }
        // List equality compares position by position, so a change in registration order fails
        // here just as a missing module would.
        assertEquals(Arrays.asList("ch.include7.customize", "ch.include7.webtrends", "com.obscure.keychain", "ti.map",
                "ch.include7.gcm", "com.apaladini.brightness", "com.rkam.swiperefreshlayout"), moduleIds);

        // the activity that the manifest names as the launcher, started as a phone starts it
        String launcher = null;
        // The path is resolved against the working directory the tests run in.
        AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
        for (ActivityData data : manifest.getActivityDatas().values()) {
            for (IntentFilterData filter : data.getIntentFilters()) {
                // If several filters match, the last one seen wins. If none matches, launcher
                // stays null and Class.forName throws.
                if (filter.getActions().contains(Intent.ACTION_MAIN) && filter.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                    launcher = data.getName();
                }
            }
        }
        // setup() drives the activity through create, start, resume and visible, so the
        // current-activity check runs on a resumed activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        assertTrue(activity instanceof HelloFamilyActivity);
        assertSame(activity, app.getCurrentActivity());
    }

    @Test
    public void readsTheAppScriptsThroughTheAssetCrypt() {
        assertEquals(APP_JS, KrollAssetHelper.readAsset("app.js"));
        // A missing asset reads as null, which is distinct from the empty string of the
        // undecryptable one below.
        assertNull(KrollAssetHelper.readAsset("missing.js"));
        // a table path whose range lies past the blob fails to decrypt and reads as empty
        assertEquals("", KrollAssetHelper.readAsset("start.js"));
    }
}
