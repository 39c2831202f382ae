/*
 * Stand-in for the Titanium SDK's KrollModule: a module proxy, and the registry of the app's
 * custom module infos, one for each module id.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class KrollModule extends KrollProxy {
    private static final Map<String, KrollModuleInfo> customModuleInfos = new LinkedHashMap<>();

    public static void addCustomModuleInfo(KrollModuleInfo info) {
        customModuleInfos.put(info.getId(), info);
    }

    public static ArrayList<KrollModuleInfo> getCustomModuleInfoList() {
        return new ArrayList<>(customModuleInfos.values());
    }
}
