/*
 * Stand-in for the webtrends Titanium module: only its hook for the app's start.
 */
package ch.include7.webtrends;

import org.appcelerator.titanium.TiApplication;

public class WebtrendsModule {
    public static void onAppCreate(TiApplication app) {
    }
}
