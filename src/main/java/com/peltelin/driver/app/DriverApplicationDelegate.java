/*
 * The app's own start work when the Application calls its onCreate. AppInitTask receives this
 * delegate and calls the package-private init methods, and the security report service is set up
 * only after it returns. The init methods install host implementations into shared singletons, so
 * everything that later asks those singletons gets the app's versions.
 */
package com.peltelin.driver.app;

import android.app.Application;

import com.didi.safety.god.manager.SdkRegistry;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.dfbasesdk.AppContextHolder;
import com.kf.universal.base.bridge.BridgeManager;
import com.peltelin.driver.other.privacy.HandlePrivacyPermisSpUtil;
import com.peltelin.driver.util.NavBackViewHelper;

/**
 * The app's part of the start, registered in the service registry as an application lifecycle
 * listener: AppInitTask runs its injection, utils and user-agreement steps, then the services the
 * start needs.
 */
public class DriverApplicationDelegate implements ApplicationLifecycleListener {

    @Override
    public void onCreate(Application application) {
        // run is called directly on this thread, not through a thread or scheduler.
        new AppInitTask(this, application).run();
        SecurityReportService.getInstance().init(application);
    }

    /** Hands the app's own settings to the parts that ask for them: crash reports, payment, the nav back view, the recorder, the identity SDKs. */
    void initInjection(Application application) {
        CrashReporter.getInstance().init(new ErrorLogger(application));
        PayService.getInstance().setConfig(new ShareConfig());
        // The pay SDK's bridge asks this source for the driver's token.
        BridgeManager.getInstance().registerParamsSource(new PayParamsSource());
        NavBackViewHelper.setViewProvider(new NavBackViewProvider(this));
        AudioRecordHelper.getInstance().getRecordController().setTimeSource(new RecordDurationProvider(this));
        AppContextHolder.init(application);
        SdkRegistry.getInstance().init(new SafetyEventReporter(this, application), new LocationSdkInfo(this));
    }

    void initUtils() {
        // The Glide setup is handed to Schedulers.execute rather than run inline.
        Schedulers.execute(new GlideInitTask(AppContextService.getInstance()));
    }

    /** The privacy agreement follows the driver's sign-in and sign-out. */
    void initUserAgreements(Application application) {
        HandlePrivacyPermisSpUtil.getInstance().registerLoginReceiver();
    }
}
