/*
 * Supplies fixed application metadata to the Titanium runtime. Every getter returns a hard-coded
 * constant, and nothing is read from the application passed to the constructor. One instance is
 * created in the application's onCreate and assigned to the inherited appInfo field there.
 */
package ch.coop.hfc;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class HelloFamilyAppInfo implements ITiAppInfo {
    private static final String LCAT = "AppInfo";

    /**
     * The application argument is neither stored nor used.
     */
    public HelloFamilyAppInfo(final TiApplication app) {
    }

    @Override
    public String getDeployType() {
        return "production";
    }

    @Override
    public String getId() {
        return "ch.coop.hfc";
    }

    @Override
    public String getName() {
        return "Hello Family";
    }

    @Override
    public String getVersion() {
        return "1.5.3";
    }

    @Override
    public String getPublisher() {
        return "Example Retail";
    }

    @Override
    public String getUrl() {
        return "http://retail.example";
    }

    @Override
    public String getCopyright() {
        return "2017 by Example Retail";
    }

    @Override
    public String getDescription() {
        return "TR02";
    }

    @Override
    public String getIcon() {
        return "appicon.png";
    }

    @Override
    public boolean isAnalyticsEnabled() {
        // Analytics, fullscreen mode and a hidden navigation bar are all reported as off.
        return false;
    }

    @Override
    public String getGUID() {
        return "29cdb173-382c-470b-89ee-98a543590195";
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isNavBarHidden() {
        return false;
    }
}
