/*
 * Empty subclass of Titanium's root activity, used as the app's launch activity.
 */
package ch.coop.hfc;

import org.appcelerator.titanium.TiRootActivity;

public final class HelloFamilyActivity extends TiRootActivity {
}
