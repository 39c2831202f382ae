/*
 * Stand-in for the Titanium SDK's KrollExternalModule: a module whose native part the runtime
 * bootstraps.
 */
package org.appcelerator.kroll;

public interface KrollExternalModule {
    void bootstrap();
}
