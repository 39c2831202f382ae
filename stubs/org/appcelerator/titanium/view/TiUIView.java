/*
 * Stand-in for the Titanium SDK's TiUIView: a proxy's native view, its properties and its events.
 */
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;

public abstract class TiUIView {
    public static class LayoutParams {
        public boolean autoFillsWidth;
    }

    protected TiViewProxy proxy;
    protected LayoutParams layoutParams = new LayoutParams();
    private View nativeView;

    public TiUIView(TiViewProxy proxy) {
        this.proxy = proxy;
    }

    public TiViewProxy getProxy() {
        return proxy;
    }

    public View getNativeView() {
        return nativeView;
    }

    protected void setNativeView(View view) {
        nativeView = view;
    }

    public void processProperties(KrollDict d) {
    }

    public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
    }

    /**
     * Bubbles is ignored here; in Titanium it lets the event bubble up to parent views.
     */
    public boolean fireEvent(String eventName, KrollDict data, boolean bubbles) {
        return proxy.fireEvent(eventName, data);
    }
}
