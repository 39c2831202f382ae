/*
 * Stand-in for the brightness Titanium module: only its hook for the app's start.
 */
package com.apaladini.brightness;

import org.appcelerator.titanium.TiApplication;

public class BrightnessModule {
    public static void onAppCreate(TiApplication app) {
    }
}
