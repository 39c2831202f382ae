/*
 * Stand-in for the gcm Titanium module's bootstrap. Its native part is not here, and nothing calls
 * bootstrap() since no JavaScript runs.
 */
package ch.include7.gcm;

import org.appcelerator.kroll.KrollExternalModule;

public class GcmBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
    }
}
