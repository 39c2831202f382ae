/*
 * Stand-in for the Titanium SDK's V8 runtime. It keeps the external modules it is given; the
 * native V8 binding is not here, so it runs no JavaScript and bootstraps no module.
 */
package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;

public final class V8Runtime extends KrollRuntime {
    private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<>();

    public void addExternalModule(String libName, Class<? extends KrollExternalModule> moduleClass) {
        externalModules.put(libName, moduleClass);
    }
}
