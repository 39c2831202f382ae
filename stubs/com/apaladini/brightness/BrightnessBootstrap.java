/*
 * Stand-in for the brightness Titanium module's bootstrap. Its native part is not here, and nothing calls
 * bootstrap() since no JavaScript runs.
 */
package com.apaladini.brightness;

import org.appcelerator.kroll.KrollExternalModule;

public class BrightnessBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
    }
}
