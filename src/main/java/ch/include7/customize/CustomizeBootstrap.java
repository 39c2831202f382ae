/*
 * Bootstrap entry for the customize module; bootstrap delegates straight to a native method.
 */
package ch.include7.customize;

import org.appcelerator.kroll.KrollExternalModule;

public class CustomizeBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap()
    {
        nativeBootstrap();
    }
    
    private native void nativeBootstrap();
}
