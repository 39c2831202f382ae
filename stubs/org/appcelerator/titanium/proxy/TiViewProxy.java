/*
 * Stand-in for the Titanium SDK's TiViewProxy: the proxy that creates its view once, on demand.
 */
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

public abstract class TiViewProxy extends KrollProxy {
    private TiUIView view;

    public abstract TiUIView createView(Activity activity);

    public TiUIView peekView() {
        return view;
    }

    public TiUIView getOrCreateView() {
        if (view == null) {
            view = createView(getActivity());
        }
        return view;
    }
}
