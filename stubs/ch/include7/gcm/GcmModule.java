/*
 * Stand-in for the gcm Titanium module: only its hook for the app's start.
 */
package ch.include7.gcm;

import org.appcelerator.titanium.TiApplication;

public class GcmModule {
    public static void onAppCreate(TiApplication app) {
    }
}
