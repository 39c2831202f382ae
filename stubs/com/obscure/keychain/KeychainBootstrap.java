/*
 * Stand-in for the keychain Titanium module's bootstrap. Its native part is not here, and nothing calls
 * bootstrap() since no JavaScript runs.
 */
package com.obscure.keychain;

import org.appcelerator.kroll.KrollExternalModule;

public class KeychainBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
    }
}
