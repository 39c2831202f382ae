/*
 * Stand-in for the Titanium SDK's KrollAssetHelper: the runtime reads the app's scripts through
 * the asset crypt that the app sets.
 */
package org.appcelerator.kroll.util;

public final class KrollAssetHelper {
    public interface AssetCrypt {
        String readAsset(String path);
    }

    private static AssetCrypt assetCrypt;

    public static void setAssetCrypt(AssetCrypt crypt) {
        assetCrypt = crypt;
    }

    public static String readAsset(String path) {
        return assetCrypt == null ? null : assetCrypt.readAsset(path);
    }
}
