/*
 * Stand-in for the Titanium SDK's KrollProxy: the Java side of a JavaScript object. No JavaScript
 * runs here, so it has no KrollObject and no event listeners: fired events are logged.
 */
package org.appcelerator.kroll;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class KrollProxy implements Handler.Callback {
    private static final String TAG = "KrollProxy";
    private Handler mainHandler;

    public Activity getActivity() {
        return TiApplication.getInstance().getCurrentActivity();
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mainHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public KrollObject getKrollObject() {
        return null;
    }

    public boolean fireEvent(String eventName, Object data) {
        Log.d(TAG, getApiName() + " fired " + eventName + ": " + data, Log.DEBUG_MODE);
        return false;
    }

    public String getApiName() {
        return "Ti.Proxy";
    }
}
