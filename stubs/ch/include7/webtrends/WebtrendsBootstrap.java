/*
 * Stand-in for the webtrends Titanium module's bootstrap. Its native part is not here, and nothing calls
 * bootstrap() since no JavaScript runs.
 */
package ch.include7.webtrends;

import org.appcelerator.kroll.KrollExternalModule;

public class WebtrendsBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
    }
}
