/*
 * Exercises WebViewProxy.load against a started activity. It checks the loaded URL, a navigation
 * callback that refuses URLs containing "blocked", an error callback that copies its event into a
 * map, form-encoded posts, loads requested from a background thread, and back presses. A custom
 * WebView shadow records postUrl calls so the posted URL and body can be checked. Every test goes
 * through load, which returns the native WebView the proxy created.
 */
package ch.include7.customize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import ch.coop.hfc.HelloFamilyActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewProxyTest.ShadowPostingWebView.class)
public class WebViewProxyTest {
    /** Keeps what is posted, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Stays null until postUrl is called. The base shadow's last loaded URL is tracked
         * separately from these fields.
         */
        String postedUrl;
        byte[] postData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.postedUrl = url;
            this.postData = postData;
        }
    }

    private HelloFamilyActivity activity;
    private final WebViewProxy proxy = new WebViewProxy();
    private final HashMap<String, Object> error = new HashMap<String, Object>();

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(HelloFamilyActivity.class).setup().get();
    }

    private WebView load(String url, KrollDict postParams) {
        KrollDict args = new KrollDict();
        args.put("url", url);
        args.put("postParams", postParams);
        // Returning false for "blocked" URLs is what the test expects to surface as
        // shouldOverrideUrlLoading returning true, meaning the navigation is cancelled.
        args.put("onShouldLoad", (KrollFunction) (thisObject, event) -> !event.get("url").toString().contains("blocked"));
        // Copies the whole event so url, code and message can be read afterwards. JUnit makes a
        // new test instance per test, so the map starts empty each time.
        args.put("onError", (KrollFunction) (thisObject, event) -> {
            error.putAll(event);
            return null;
        });
        proxy.load(args);
        return (WebView) proxy.getWebView().getNativeView();
    }

    @Test
    public void loadsAndAsksBeforeEachNavigation() {
        WebView webView = load("https://www.example.com/", null);
        // Without post params the URL is loaded through loadUrl, which the shadow records as the
        // last loaded URL.
        assertEquals("https://www.example.com/", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example.com/blocked"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/offers"));

        // The four-argument callback is exercised here. Its code, description and failing URL are
        // expected in the event as code, message and url.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "https://nowhere.example/");
        assertEquals("https://nowhere.example/", error.get("url"));
        assertEquals(WebViewClient.ERROR_HOST_LOOKUP, error.get("code"));
        assertEquals("host not found", error.get("message"));
    }

    @Test
    public void postsTheParamsFormEncoded() throws Exception {
        KrollDict params = new KrollDict();
        params.put("name", "Anna Muster");
        WebView webView = load("https://www.example.com/login", params);
        ShadowPostingWebView shadow = Shadow.extract(webView);
        assertEquals("https://www.example.com/login", shadow.postedUrl);
        // The space must be encoded as %20, not +, and the body in UTF-8. A post must not also
        // trigger loadUrl.
        assertArrayEquals("name=Anna%20Muster".getBytes(StandardCharsets.UTF_8), shadow.postData);
        assertNull(shadow.getLastLoadedUrl());

        // off the UI thread the load goes through the proxy's main handler
        Thread background = new Thread(() -> load("https://www.example.com/later", null));
        background.start();
        background.join();
        // Once the thread has finished, nothing has loaded yet; only idling the main looper runs
        // the posted load.
        assertNull(shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/later", shadow.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebHistoryThenLeavesTheActivity() {
        WebView webView = load("https://www.example.com/", null);
        // Two history entries let the first back press step back inside the web view instead of
        // finishing the activity.
        shadowOf(webView).pushEntryToHistory("https://www.example.com/");
        shadowOf(webView).pushEntryToHistory("https://www.example.com/offers");

        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // After one step back no earlier entry remains. The second press makes no further goBack
        // call, and the activity finishes instead.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
