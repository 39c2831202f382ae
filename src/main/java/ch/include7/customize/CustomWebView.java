/*
 * Wraps an Android WebView as a Titanium view and reports link navigation and load errors to
 * script callbacks. The caller sets the public fields, which are read when load() runs or when the
 * WebViewClient fires. So url, and postParams if used, must be assigned before load(). load()
 * sends a GET when postParams is null and a form-encoded POST otherwise, and
 * interceptOnBackPressed() steps back through the page history.
 */
package ch.include7.customize;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class CustomWebView extends TiUIView {
    public String url;
    public KrollDict postParams;
    public KrollFunction onShouldLoadCallback;
    public KrollFunction onErrorCallback;

    private final WebView webView;

    public CustomWebView(TiViewProxy proxy) {
        super(proxy);
        webView = new WebView(proxy.getActivity());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no callback set, the WebView loads every link itself.
                if (onShouldLoadCallback == null) {
                    return false;
                }
                HashMap<String, Object> args = new HashMap<String, Object>();
                args.put("url", url);
                // Only an explicit false from the callback cancels the navigation; any other
                // return, including null, lets the WebView load the URL.
                return Boolean.FALSE.equals(onShouldLoadCallback.call(getProxy().getKrollObject(), args));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (onErrorCallback != null) {
                    HashMap<String, Object> args = new HashMap<String, Object>();
                    args.put("url", failingUrl);
                    args.put("code", errorCode);
                    args.put("message", description);
                    onErrorCallback.call(getProxy().getKrollObject(), args);
                }
            }
        });
        // Titanium lays out and shows the WebView as this view's native view.
        setNativeView(webView);
    }

    public void load() {
        if (postParams == null) {
            webView.loadUrl(url);
            return;
        }
        List<String> fields = new ArrayList<String>();
        for (Map.Entry<String, Object> param : postParams.entrySet()) {
            // Keys and values are percent-encoded, and String.valueOf turns a null value into
            // "null"; for example {q: "a b"} gives "q=a%20b".
            fields.add(Uri.encode(param.getKey()) + "=" + Uri.encode(String.valueOf(param.getValue())));
        }
        webView.postUrl(url, TextUtils.join("&", fields).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns true when the back press moved back one page, and false to leave the press to the
     * caller.
     */
    public boolean interceptOnBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
