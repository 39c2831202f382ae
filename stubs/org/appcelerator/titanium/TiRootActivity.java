/*
 * Stand-in for the Titanium SDK's TiRootActivity: the first activity, which has the application
 * verify its custom modules.
 */
package org.appcelerator.titanium;

import android.os.Bundle;

public class TiRootActivity extends TiBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TiApplication.getInstance().verifyCustomModules(this);
    }
}
