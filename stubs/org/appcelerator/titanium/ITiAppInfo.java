/*
 * Stand-in for the Titanium SDK's ITiAppInfo: the app's identity as the host reads it.
 */
package org.appcelerator.titanium;

public interface ITiAppInfo {
    String getDeployType();

    String getId();

    String getName();

    String getVersion();

    String getPublisher();

    String getUrl();

    String getCopyright();

    String getDescription();

    String getIcon();

    boolean isAnalyticsEnabled();

    String getGUID();

    boolean isFullscreen();

    boolean isNavBarHidden();
}
