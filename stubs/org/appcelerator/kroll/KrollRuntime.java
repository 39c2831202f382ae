/*
 * Stand-in for the Titanium SDK's KrollRuntime: holds the JavaScript runtime the app hands it.
 */
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime {
    private static KrollRuntime instance;

    /**
     * Only stores it; the SDK's init also starts the runtime.
     */
    public static void init(Context context, KrollRuntime runtime) {
        instance = runtime;
    }

    public static KrollRuntime getInstance() {
        return instance;
    }
}
