/*
 * Stand-in for the Titanium SDK's TiBaseActivity: makes itself the current activity and lets its
 * back-press interceptors take the back button before the activity handles it.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class TiBaseActivity extends Activity {
    private final List<TiLifecycle.interceptOnBackPressedEvent> interceptOnBackPressedListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here; the SDK also sets it on resume.
        TiApplication.getInstance().setCurrentActivity(this);
    }

    public void addInterceptOnBackPressedEventListener(TiLifecycle.interceptOnBackPressedEvent listener) {
        interceptOnBackPressedListeners.add(listener);
    }

    @Override
    public void onBackPressed() {
        for (TiLifecycle.interceptOnBackPressedEvent listener : interceptOnBackPressedListeners) {
            if (listener.interceptOnBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
