/*
 * Stand-in for the swiperefreshlayout Titanium module's bootstrap. Its native part is not here, and nothing calls
 * bootstrap() since no JavaScript runs.
 */
package com.rkam.swiperefreshlayout;

import org.appcelerator.kroll.KrollExternalModule;

public class SwiperefreshlayoutBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
    }
}
