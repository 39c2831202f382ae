/*
 * Stand-in for the Titanium SDK's TiApplication (the SDK is not served by any registry).
 * It keeps what the app hands it on start and knows the activity in front.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

public abstract class TiApplication extends Application {
    private static final String TAG = "TiApplication";
    private static TiApplication instance;

    protected ITiAppInfo appInfo;
    protected TiStylesheet stylesheet;
    private Activity currentActivity;

    public static TiApplication getInstance() {
        return instance;
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public ITiAppInfo getAppInfo() {
        return appInfo;
    }

    public void postAppInfo() {
        Log.i(TAG, "App info: " + appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + ", "
                + appInfo.getDeployType() + ")");
    }

    public void postOnCreate() {
        Log.i(TAG, "Application created, stylesheet " + stylesheet.getClass().getName());
    }

    public abstract void verifyCustomModules(TiRootActivity rootActivity);

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
