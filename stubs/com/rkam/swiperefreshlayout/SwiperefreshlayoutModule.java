/*
 * Stand-in for the swiperefreshlayout Titanium module: only its hook for the app's start.
 */
package com.rkam.swiperefreshlayout;

import org.appcelerator.titanium.TiApplication;

public class SwiperefreshlayoutModule {
    public static void onAppCreate(TiApplication app) {
    }
}
