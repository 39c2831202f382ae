/*
 * Backs a JavaScript web view object. createView builds a CustomWebView and registers the proxy
 * for back-button interception. The load method copies the URL, POST parameters and callbacks from
 * a dictionary onto that view and starts loading, and back presses are forwarded to the view. On
 * the UI thread the view loads directly; from other threads, load posts MSG_LOAD to the main
 * handler and handleMessage performs the load there.
 */
package ch.include7.customize;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBaseActivity;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiLifecycle;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class WebViewProxy extends TiViewProxy implements Handler.Callback, TiLifecycle.interceptOnBackPressedEvent {
    private static final int MSG_FIRST_ID = 1212;
    /**
     * Equals 1313, the only message id this proxy handles itself.
     */
    private static final int MSG_LOAD = MSG_FIRST_ID + 101;

    public WebViewProxy() {
        super();
    }

    public WebViewProxy(TiContext tiContext) {
        this();
    }

    @Override
    public TiUIView createView(Activity activity) {
        ((TiBaseActivity) activity).addInterceptOnBackPressedEventListener(this);
        return new CustomWebView(this);
    }

    @Override
    public String getApiName() {
        return "ch.include7.customize.WebView";
    }

    public CustomWebView getWebView() {
        return (CustomWebView) getOrCreateView();
    }

    public void load(KrollDict args) {
        final String url = (String) args.get("url");
        final KrollDict postParams = args.getKrollDict("postParams");
        final Object onShouldLoadCallback = args.get("onShouldLoad");
        final Object onErrorCallback = args.get("onError");
        final CustomWebView wv = this.getWebView();

        wv.url = url;
        wv.postParams = postParams;

        // A callback that is missing or not a function leaves any callback set by an earlier load
        // in place.
        if (onShouldLoadCallback instanceof KrollFunction) {
            wv.onShouldLoadCallback = (KrollFunction) onShouldLoadCallback;
        }
        if (onErrorCallback instanceof KrollFunction) {
            wv.onErrorCallback = (KrollFunction) onErrorCallback;
        }

        if (TiApplication.isUIThread()) {
            wv.load();
        } else {
            getMainHandler().sendEmptyMessage(MSG_LOAD);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When no view exists yet, every message, MSG_LOAD included, falls through to the base
        // handler.
        if (peekView() != null) {
            switch (msg.what) {
            case MSG_LOAD:
                getWebView().load();
                return true;
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean interceptOnBackPressed() {

        final CustomWebView view = (CustomWebView) peekView();

        // With no view created, the back press is not intercepted.
        if (view == null) {
            return false;
        } else {
            return view.interceptOnBackPressed();
        }

    }
}
