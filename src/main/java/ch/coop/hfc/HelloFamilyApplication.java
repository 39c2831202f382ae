/*
 * Starts the app by installing the fixed metadata and an asset crypt hook, then registering seven
 * native module bootstraps with a V8 runtime and initialising that runtime. After that it sets the
 * stylesheet and registers descriptive info for each bundled module. The bootstraps are added
 * before the runtime is handed to KrollRuntime.init, and appInfo is assigned before postAppInfo is
 * called. Module hooks and info entries come last, after postOnCreate.
 */
package ch.coop.hfc;

import ch.include7.customize.CustomizeBootstrap;
import ch.include7.customize.CustomizeModule;
import ch.include7.gcm.GcmBootstrap;
import ch.include7.gcm.GcmModule;
import ch.include7.webtrends.WebtrendsBootstrap;
import ch.include7.webtrends.WebtrendsModule;

import com.apaladini.brightness.BrightnessBootstrap;
import com.apaladini.brightness.BrightnessModule;
import com.obscure.keychain.KeychainBootstrap;
import com.rkam.swiperefreshlayout.SwiperefreshlayoutBootstrap;
import com.rkam.swiperefreshlayout.SwiperefreshlayoutModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.map.MapBootstrap;

public final class HelloFamilyApplication extends TiApplication {
    private static final String TAG = "HelloFamilyApplication";

    @Override
    public void onCreate() {
        // The base class setup runs first, before any inherited field below is assigned.
        super.onCreate();

        // Assigned before postAppInfo is called; HelloFamilyAppInfo ignores the application passed
        // here.
        appInfo = new HelloFamilyAppInfo(this);
        postAppInfo();

        // The asset crypt hook is installed before the runtime is created and initialised below.
        KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());

        // Each module id is paired with the bootstrap class registered for it. All seven are added
        // before the runtime is passed to KrollRuntime.init.
        V8Runtime runtime = new V8Runtime();
        runtime.addExternalModule("ch.include7.customize", CustomizeBootstrap.class);
        runtime.addExternalModule("ch.include7.webtrends", WebtrendsBootstrap.class);
        runtime.addExternalModule("com.obscure.keychain", KeychainBootstrap.class);
        runtime.addExternalModule("ti.map", MapBootstrap.class);
        runtime.addExternalModule("ch.include7.gcm", GcmBootstrap.class);
        runtime.addExternalModule("com.apaladini.brightness", BrightnessBootstrap.class);
        runtime.addExternalModule("com.rkam.swiperefreshlayout", SwiperefreshlayoutBootstrap.class);
        KrollRuntime.init(this, runtime);

        // The stylesheet and the postOnCreate call follow runtime initialisation.
        stylesheet = new ApplicationStylesheet();

        postOnCreate();

        // Five modules get an onAppCreate call followed by an info entry, while keychain and map
        // get only their info entry. CustomizeModule.onAppCreate has an empty body.
        CustomizeModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("customize", "ch.include7.customize", "c0dd4e0a-30d8-44a8-b907-eb27ca2bafe6", "1.10.2", "My module", "Your Name", "Specify your license", "Copyright (c) 2011 by Your Company"));
        WebtrendsModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("webtrends", "ch.include7.webtrends", "9c9a526f-0dfb-4239-a448-e981edc3cf18", "0.3.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2012 by Your Company"));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("keychain", "com.obscure.keychain", "eb0a9be8-02b5-43a2-a115-a220b293d202", "1.0.1", "Keychain access module for iPhone", "Sam Carter", "Apache 2.0", "Copyright (c) 2011 Sam Carter"));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("map", "ti.map", "f0d8fd44-86d2-4730-b67d-bd454577aeee", "2.2.7", "External version of Map module to support new Google Map v2 sdk", "Lee Jordan", "Apache Public License v2", "Copyright (c) 2013 by Appcelerator, Inc."));
        GcmModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("gcm", "ch.include7.gcm", "b1932beb-a5dd-41ce-a03c-a02422b94f7d", "1.0.1", "gcm", "Example Agency", "Specify your license", "Copyright (c) 2015 by Your Company"));
        BrightnessModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("brightness", "com.apaladini.brightness", "0a311e93-3d22-4982-b537-a6803c5e4831", "2.0.3", "-", "Robin Hale", "-", "-"));
        SwiperefreshlayoutModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("swiperefreshlayout", "com.rkam.swiperefreshlayout", "fc0f2168-ac27-4239-bcb0-c51d7683eb05", "0.5.5", "My module", "Dana Price", "Specify your license", "Copyright (c) 2014 by Your Company"));
    }

    /**
     * Left empty, so this override performs no checks on the custom modules.
     */
    @Override
    public void verifyCustomModules(TiRootActivity rootActivity) {
        
    }
}
