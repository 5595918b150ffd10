/*
 * Keeps a static table, shared across the process, that maps each service type to an ordered set
 * of classes implementing it, and maps each implementing class to a Callable that builds an
 * instance. The static initializer fills both tables once, when the class is first initialized, by
 * calling addProvider for each entry. register lets other code add entries later, using a factory
 * built from the implementation class alone. Lookups take two steps: getProviders turns a service
 * type into its implementation classes, and createProvider turns one of those classes into an
 * instance by calling its stored factory. Every method that touches the tables is static
 * synchronized, so registration and lookup share the one lock on the class object.
 */
package com.didichuxing.foundation.registry;

import com.didi.beatles.im.plugin.IMHostServiceImpl;
import com.didi.beatles.im.protocol.host.IMHostService;
import com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule;
import com.didi.beatles.im.utils.imageloader.IBtsImageLoader;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent;
import com.didi.greatwall.frame.component.act.GreatWallWebComponent;
import com.didi.payment.sign.web.WalletWebActivityIntent;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.orderselector.OrderSelectorServiceProvider;
import com.didi.sdk.business.carstatus.OnlineStateServiceProviderImpl;
import com.didi.sdk.business.orderselector.OrderSelectorServiceProviderImpl;
import com.didi.sdk.business.view.toast.ToastInitCallbacks;
import com.didi.sdk.foundation.net.NetRequestLogInterceptor;
import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didi.sdk.foundation.net.biz.RequestParamsResolveInterceptor;
import com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.push.HwPushComponent;
import com.didi.sdk.push.ISetting;
import com.didi.sdk.push.LogEventHandler;
import com.didi.sdk.push.LogUploadHandler;
import com.didi.sdk.push.PushAuxiliaryController;
import com.didi.sdk.push.PushCommonAdapterSetting;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.push.PushInitedListener;
import com.didi.sdk.push.PushReConnectionHandler;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.log.LogEventListener;
import com.didi.sdk.push.mi.MiPushComponent;
import com.didi.sdk.push.oppo.OppoPushComponent;
import com.didi.sdk.push.proxy.LogupBindListener;
import com.didi.sdk.push.ui.LogEventStateHandler;
import com.didi.sdk.push.vivo.VivoPushComponent;
import com.didi.security.wireless.adapter.AuthInterceptor;
import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.security.challenge.DiChallengeInterceptor;
import com.didiglobal.domainservice.IDomainService;
import com.peltelin.driver.app.DriverApplicationDelegate;
import com.peltelin.driver.app.DriverLoginApplicationLifecycleListener;
import com.peltelin.driver.app.ExtendedApplicationLifecycleListener;
import com.kf.universal.base.hybrid.UniversalCouponsIntent;
import com.kf.universal.base.web.WebActivityIntent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 服务注册表
 */
public abstract class ServiceRegistry {

    /**
     * Maps a service type to its implementation classes. The outer LinkedHashMap keeps service
     * types in the order they were first registered. Each inner LinkedHashSet keeps
     * implementations in the order they were added, so getProviders gives a stable order; for
     * example, OrderListener lists ConfigOrderListener first and StatusBarOrderListener fifth.
     */
    private static final Map<Class<?>, Set<Class<?>>> serviceProviders;
    /**
     * Maps an implementation class to the factory that builds it. The key is the implementation
     * alone, not the service-and-implementation pair, so a class has one factory however many
     * service types list it, and a later addProvider for that class replaces the earlier factory.
     * LogUploadHandler is added under LogEventListener with LogUploadHandlerFactory and then under
     * LogupBindListener with LogupBindUploadHandlerFactory. After initialization,
     * createProvider(LogUploadHandler.class) therefore calls the second factory, whichever service
     * type the caller started from.
     */
    private static final Map<Class<?>, Callable<?>> providerFactories;

    static {
        // Both maps must be assigned before the first addProvider call below, because addProvider
        // reads serviceProviders and writes providerFactories directly. If these assignments moved
        // after the calls, class initialization would throw a NullPointerException and the class
        // could not be used. The JVM runs this initializer once and makes other threads wait for
        // it to finish before they run any static method here.
        serviceProviders = new LinkedHashMap<>();
        // Order in this map does not matter to lookups, which go by class; it only records when
        // each factory was first put.
        providerFactories = new LinkedHashMap<>();
        // Each call binds one implementation to a service type together with its factory. The
        // bound P extends S makes the compiler reject an implementation class that is not a
        // subtype of the service type. With a generically typed factory, the compiler also rejects
        // one that does not produce that implementation type.
        addProvider(com.didi.aoe.core.AoeService.class,
                com.didi.aoe.bankocr.BankOcrService.class,
                new AoeProviderFactory());
        addProvider(IMHostService.class,
                IMHostServiceImpl.class,
                new IMHostServiceFactory());
        addProvider(IBtsImageLoader.class,
                BtsImageLoaderGlideModule.class,
                new BtsImageLoaderGlideModuleProvider());
        // AbsPlatformWebPageProxy gets three implementations, so
        // getProviders(AbsPlatformWebPageProxy.class) returns UniversalCouponsIntent,
        // WebActivityIntent and WalletWebActivityIntent in that order. The registry keeps no
        // default provider, so a caller that wants only one must pick it from the set itself.
        addProvider(AbsPlatformWebPageProxy.class,
                UniversalCouponsIntent.class,
                new CouponsIntentFactory());
        addProvider(AbsPlatformWebPageProxy.class,
                WebActivityIntent.class,
                new WebActivityIntentFactory());
        addProvider(AbsPlatformWebPageProxy.class,
                WalletWebActivityIntent.class,
                new WalletWebActivityIntentFactory());
        // BridgeModule gets four implementations in a row. They share one key in serviceProviders,
        // but each is a distinct class and so gets its own entry in providerFactories.
        addProvider(com.didi.greatwall.frame.component.bridge.BridgeModule.class,
                com.didi.greatwall.frame.component.bridge.CommonBridgeModule.class,
                new GreatwallComponentFactory());
        addProvider(com.didi.greatwall.frame.component.bridge.BridgeModule.class,
                com.didi.greatwall.frame.component.bridge.PageBridgeModule.class,
                new PageBridgeModuleFactory());
        addProvider(com.didi.greatwall.frame.component.bridge.BridgeModule.class,
                com.didi.greatwall.frame.component.bridge.DataBridgeModule.class,
                new DataBridgeModuleFactory());
        addProvider(com.didi.greatwall.frame.component.bridge.BridgeModule.class,
                com.didi.greatwall.frame.component.bridge.EventBridgeModule.class,
                new EventBridgeModuleFactory());
        addProvider(com.didi.greatwall.frame.component.procedure.ProcedureHandler.class,
                com.didi.greatwall.frame.component.face.FaceProcedureHandler.class,
                new FaceProcedureHandlerFactory());
        addProvider(com.didi.greatwall.frame.component.procedure.ProcedureHandler.class,
                com.didi.greatwall.frame.component.card.CardProcedureHandler.class,
                new CardProcedureHandlerFactory());
        // ComponentPlugin collects seven plugins, from LifecyclePlugin to ResultPlugin. Moving one
        // of these calls changes its position in the set returned for ComponentPlugin, because the
        // LinkedHashSet orders by first insertion.
        addProvider(com.didi.greatwall.frame.component.plugin.ComponentPlugin.class,
                com.didi.greatwall.frame.component.plugin.LifecyclePlugin.class,
                new LifecyclePluginFactory());
        addProvider(com.didi.greatwall.frame.component.plugin.ComponentPlugin.class,
                com.didi.greatwall.frame.component.plugin.PermissionPlugin.class,
                new PermissionPluginFactory());
        addProvider(com.didi.greatwall.frame.component.plugin.ComponentPlugin.class,
                com.didi.greatwall.frame.component.plugin.CameraPlugin.class,
                new CameraPluginFactory());
        addProvider(com.didi.greatwall.frame.component.plugin.ComponentPlugin.class,
                com.didi.greatwall.frame.component.plugin.UploadPlugin.class,
                new UploadPluginFactory());
        addProvider(com.didi.greatwall.frame.component.plugin.ComponentPlugin.class,
                com.didi.greatwall.frame.component.plugin.TrackPlugin.class,
                new TrackPluginFactory());
        addProvider(com.didi.greatwall.frame.component.plugin.ComponentPlugin.class,
                com.didi.greatwall.frame.component.plugin.DialogPlugin.class,
                new DialogPluginFactory());
        addProvider(com.didi.greatwall.frame.component.plugin.ComponentPlugin.class,
                com.didi.greatwall.frame.component.plugin.ResultPlugin.class,
                new ResultPluginFactory());
        // Twelve GreatWallComponent implementations share this key. Keep the relative order of
        // these lines if callers depend on iteration order.
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.safety.god.component.GodComponent.class,
                new GodComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.safety.god2020.component.God2020Component.class,
                new God2020ComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didichuxing.diface.component.DiFaceComponent.class,
                new DiFaceComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didichuxing.carface.component.CarFaceComponent.class,
                new CarFaceComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.greatwall.frame.component.act.GreatWallActComponent.class,
                new GreatWallActComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                GreatWallNativeProcedureComponent.class,
                new GreatWallNativeProcedureComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                GreatWallWebComponent.class,
                new GreatWallWebComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.greatwall.frame.component.common.CommonComponent.class,
                new CommonComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.greatwall.frame.component.pre.PreComponent.class,
                new PreComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.greatwall.frame.component.progress.ProgressComponent.class,
                new ProgressComponentFactory());
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.greatwall.frame.component.result.ResultComponent.class,
                new ResultComponentFactory());
        // This factory's class name ends in Provider rather than Factory. addProvider only needs a
        // Callable of the implementation type, so any class that fits that bound can serve as a
        // factory, whatever its name.
        addProvider(com.didi.greatwall.protocol.GreatWallComponent.class,
                com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent.class,
                new com.didichuxing.foundation.ninetysixgzeaa.GreatWallSsiComponentProvider());
        addProvider(com.didi.map.sdk.assistant.api.AssistantService.class,
                com.didi.nav.sdk.common.assistant.NavAssistantService.class,
                new NavAssistantServiceFactory());
        addProvider(com.didi.nav.driving.sdk.api.DrivingNaviService.class,
                com.didi.sdk.foundation.map.navi.DrivingNaviServiceImpl.class,
                new DrivingNaviServiceFactory());
        addProvider(com.didi.nav.driving.sdk.api.DrivingRouteService.class,
                com.didi.sdk.foundation.map.navi.DrivingRouteServiceImpl.class,
                new DrivingRouteServiceFactory());
        addProvider(com.didi.nav.sdk.common.api.NavCommonService.class,
                com.didi.sdk.foundation.map.navi.NavCommonServiceImpl.class,
                new NavCommonServiceFactory());
        addProvider(com.didi.onekeyshare.platform.ShareExtension.class,
                com.didi.onekeyshare.platform.DefaultShareExtension.class,
                new DefaultShareExtensionFactory());
        addProvider(com.didi.sdk.audiorecorder.AudioRecorderService.class,
                com.didi.sdk.business.audiorecorder.recorder.impl.AudioRecorderServiceImpl.class,
                new AudioRecorderServiceFactory());
        // Each type from here through WebServiceProvider whose name ends in ServiceProvider is
        // registered exactly once. getProviders therefore returns a one-element set for each of
        // them, and createProvider on that element calls the factory given on the same call.
        addProvider(com.didi.sdk.business.api.AppServiceProvider.class,
                com.peltelin.driver.provider.AppServiceProviderImpl.class,
                new AppServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.ActivityServiceProvider.class,
                com.peltelin.driver.provider.ActivityServiceProviderImpl.class,
                new ActivityServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.AccountServiceProvider.class,
                com.peltelin.driver.provider.AccountServiceProviderImpl.class,
                new AccountServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.UpgradeServiceProvider.class,
                com.didi.sdk.business.upgrade.UpgradeServiceProviderImpl.class,
                new UpgradeServiceProviderFactory());
        // ApplicationLifecycleListener collects four listeners. Its set lists ToastInitCallbacks,
        // ExtendedApplicationLifecycleListener, DriverLoginApplicationLifecycleListener and
        // DriverApplicationDelegate in that order.
        addProvider(com.didi.sdk.business.api.ApplicationLifecycleListener.class,
                ToastInitCallbacks.class,
                new ToastInitCallbacksFactory());
        addProvider(com.didi.sdk.business.api.ApplicationLifecycleListener.class,
                ExtendedApplicationLifecycleListener.class,
                new ExtendedApplicationLifecycleListenerFactory());
        addProvider(com.didi.sdk.business.api.ApplicationLifecycleListener.class,
                DriverLoginApplicationLifecycleListener.class,
                new DriverLoginApplicationLifecycleListenerFactory());
        addProvider(com.didi.sdk.business.api.ApplicationLifecycleListener.class,
                DriverApplicationDelegate.class,
                new DriverApplicationDelegateFactory());
        addProvider(com.didi.sdk.business.api.AssistantWindowServiceProvider.class,
                com.didi.sdk.business.assistantwindow.AssistantWindowServiceImpl.class,
                new AssistantWindowServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.ConfigServiceProvider.class,
                com.didi.sdk.business.config.ConfigServiceProviderImpl.class,
                new ConfigServiceProviderFactory());
        // A nested interface such as ConfigServiceProvider.Share.ShareConfigService is a key of
        // its own, separate from the ConfigServiceProvider entry above. getProviders matches the
        // exact Class object and never looks at supertypes or enclosing types, so asking for
        // ConfigServiceProvider does not return ShareConfigServiceImpl.
        addProvider(com.didi.sdk.business.api.ConfigServiceProvider.Share.ShareConfigService.class,
                com.didi.sdk.foundation.share.ShareConfigServiceImpl.class,
                new ShareConfigServiceFactory());
        addProvider(com.didi.sdk.business.api.DeviceServiceProvider.class,
                com.peltelin.driver.provider.DeviceServiceProviderImpl.class,
                new DeviceServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.EnvironmentServiceProvider.class,
                com.peltelin.driver.provider.EnvironmentServiceProviderImpl.class,
                new EnvironmentServiceProviderFactory());
        addProvider(DialogServiceProvider.class,
                com.didi.sdk.business.view.dialog.DialogServiceProviderImpl.class,
                new DialogServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.DriverInfoServiceProvider.class,
                DriverInfoServiceProviderImpl.class,
                new DriverInfoServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.FaceVerifyServiceProvider.class,
                com.didi.sdk.foundation.face.FaceServiceProviderImpl.class,
                new FaceServiceProviderFactory());
        addProvider(IMServiceProvider.class,
                com.didi.sdk.foundation.im.IMServiceProviderImpl.class,
                new IMServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.StorageServiceProvider.class,
                com.didi.sdk.foundation.storage.StorageServiceProviderImpl.class,
                new StorageServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.LocationReportServiceProvider.class,
                com.didi.sdk.business.location_report.LocationReportServiceProviderImpl.class,
                new LocationReportServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.LocationServiceProvider.class,
                com.didi.sdk.foundation.location.LocationServiceProviderImpl.class,
                new LocationServiceProviderFactory());
        // LocationServiceProvider.LocationStore is likewise a key separate from
        // LocationServiceProvider, with LocationDbStore as its only implementation.
        addProvider(com.didi.sdk.business.api.LocationServiceProvider.LocationStore.class,
                com.didi.sdk.business.location_report.db.store.LocationDbStore.class,
                new LocationDbStoreFactory());
        addProvider(com.didi.sdk.business.api.LoggerServiceProvider.class,
                com.didi.sdk.foundation.logger.LoggerServiceProviderImpl.class,
                new LoggerServiceProviderFactory());
        addProvider(MapServiceProvider.class,
                com.didi.sdk.foundation.map.MapServiceImpl.class,
                new MapServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.ModeSettingsServiceProvider.class,
                com.didi.sdk.business.modesettings.ModeSettingsServiceProviderImpl.class,
                new ModeSettingsServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.ModifyDestinationServiceProvider.class,
                com.peltelin.driver.order_serving.modifydestination.ModifyDestinationServiceProviderImpl.class,
                new ModifyDestinationServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.MsgAudioPlayerServiceProvider.class,
                com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayerServiceProviderImpl.class,
                new MsgAudioPlayerServiceProviderFactory());
        addProvider(OnlineStateServiceProvider.class,
                OnlineStateServiceProviderImpl.class,
                new OnlineStateServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.OrderServiceProvider.class,
                com.peltelin.driver.provider.OrderServiceProviderImpl.class,
                new OrderServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.PayServiceProvider.class,
                com.didi.sdk.foundation.pay.PayServiceProviderImpl.class,
                new PayServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.PermissionServiceProvider.class,
                com.didi.sdk.foundation.permission.PermissionServiceProviderImpl.class,
                new PermissionServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.PrivacyServiceProvider.class,
                com.peltelin.driver.other.privacy.PrivacyServiceProviderImpl.class,
                new PrivacyServiceProviderFactory());
        addProvider(RecordServiceProvider.class,
                com.didi.sdk.business.audiorecorder.RecordServiceImpl.class,
                new RecordServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.SchemeServiceProvider.class,
                com.peltelin.driver.provider.SchemeServiceProviderImpl.class,
                new SchemeServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.SecurityReportServiceProvider.class,
                com.didi.sdk.business.securityreport.SecurityReportServiceImpl.class,
                new SecurityReportServiceProviderFactory());
        addProvider(ShareServiceProvider.class,
                com.didi.sdk.foundation.share.ShareServiceProviderImpl.class,
                new ShareServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.TtsServiceProvider.class,
                com.didi.sdk.foundation.tts.TtsServiceProviderImpl.class,
                new TtsServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.ToastServiceProvider.class,
                com.didi.sdk.business.view.toast.ToastServiceProviderImpl.class,
                new ToastServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.ApolloServiceProvider.class,
                com.didi.sdk.foundation.apollo.ApolloServiceProviderImpl.class,
                new ApolloServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.UserServiceProvider.class,
                com.peltelin.driver.provider.UserServiceProviderImpl.class,
                new UserServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.WebServiceProvider.class,
                com.didi.sdk.foundation.hybrid.WebServiceProviderImpl.class,
                new WebServiceProviderFactory());
        addProvider(BroadOrderServiceProvider.class,
                com.didi.sdk.business.broadorder.BroadOrderServiceProviderImpl.class,
                new BroadOrderServiceProviderFactory());
        // BroadOrderListener gets three implementations: OrderShowListener, OrderStriveListener
        // and LocationBroadOrderListener, in that order.
        addProvider(com.didi.sdk.business.api.broadorder.BroadOrderListener.class,
                com.didi.sdk.business.broadorder.listener.OrderShowListener.class,
                new OrderShowListenerFactory());
        addProvider(com.didi.sdk.business.api.broadorder.BroadOrderListener.class,
                com.didi.sdk.business.broadorder.listener.OrderStriveListener.class,
                new OrderStriveListenerFactory());
        addProvider(com.didi.sdk.business.api.broadorder.BroadOrderListener.class,
                com.didi.sdk.business.location_report.broadorder.LocationBroadOrderListener.class,
                new LocationBroadOrderListenerFactory());
        addProvider(OrderSelectorServiceProvider.class,
                OrderSelectorServiceProviderImpl.class,
                new OrderSelectorServiceProviderFactory());
        // OrderListener collects five listeners. The first comes from the config package and the
        // other four from order-serving packages; set order follows these lines.
        addProvider(com.didi.sdk.business.api.listener.OrderListener.class,
                com.didi.sdk.business.config.listener.ConfigOrderListener.class,
                new ConfigOrderListenerFactory());
        addProvider(com.didi.sdk.business.api.listener.OrderListener.class,
                com.peltelin.driver.order_serving.modifydestination.listener.DestinationChangeOrderListener.class,
                new DestinationChangeOrderListenerFactory());
        addProvider(com.didi.sdk.business.api.listener.OrderListener.class,
                com.peltelin.driver.order_serving.modifydestination.listener.DestinationResetOrderListener.class,
                new DestinationResetOrderListenerFactory());
        addProvider(com.didi.sdk.business.api.listener.OrderListener.class,
                com.peltelin.driver.order_serving.cancel.listener.CancelOrderListener.class,
                new CancelOrderListenerFactory());
        addProvider(com.didi.sdk.business.api.listener.OrderListener.class,
                com.peltelin.driver.order_serving.serving.component.statusbar.model.data.listener.StatusBarOrderListener.class,
                new StatusBarOrderListenerFactory());
        // MessageListener gets three listeners, the record start and stop listeners ahead of
        // DriverMessageListener.
        addProvider(com.didi.sdk.business.api.listener.MessageListener.class,
                com.didi.sdk.business.audiorecorder.push.RecordStartMessageListener.class,
                new RecordStartMessageListenerFactory());
        addProvider(com.didi.sdk.business.api.listener.MessageListener.class,
                com.didi.sdk.business.audiorecorder.push.RecordStopMessageListener.class,
                new RecordStopMessageListenerFactory());
        addProvider(com.didi.sdk.business.api.listener.MessageListener.class,
                com.peltelin.driver.msg.push.DriverMessageListener.class,
                new DriverMessageListenerFactory());
        // LocationServiceProviderImpl.LocationChangeListener is a nested class with its own Class
        // object, separate from LocationServiceProviderImpl. Registering it adds a new factory
        // entry and leaves the factory stored for the outer class untouched.
        addProvider(com.didi.sdk.business.api.listener.LocationListener.class,
                com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocationChangeListener.class,
                new LocationChangeListenerFactory());
        addProvider(com.didi.sdk.business.api.listener.PushStateListener.class,
                com.didi.sdk.foundation.push.PushStateListenerImpl.class,
                new PushStateListenerFactory());
        addProvider(com.didi.sdk.business.api.push.PushService.class,
                com.didi.sdk.foundation.push.PushServiceImpl.class,
                new PushServiceFactory());
        addProvider(com.didi.sdk.business.api.serving.ServingServiceProvider.class,
                com.peltelin.driver.provider.ServingServiceProviderImpl.class,
                new ServingServiceProviderFactory());
        addProvider(com.didi.sdk.business.api.serving.ServingOrderFetcher.Source.class,
                com.peltelin.driver.order_serving.serving.util.RunningOrderSource.class,
                new RunningOrderSourceFactory());
        addProvider(com.didi.sdk.business.location_report.upload.LocationUploader.class,
                com.didi.sdk.business.location_report.upload.LocationUploaderImpl.class,
                new LocationUploaderFactory());
        // PushComponent gets four implementations, one per push component class imported above. A
        // caller of getProviders(PushComponent.class) receives all four and must choose among them
        // itself.
        addProvider(com.didi.sdk.component.push.PushComponent.class,
                HwPushComponent.class,
                new HwPushComponentFactory());
        addProvider(com.didi.sdk.component.push.PushComponent.class,
                MiPushComponent.class,
                new MiPushComponentFactory());
        addProvider(com.didi.sdk.component.push.PushComponent.class,
                OppoPushComponent.class,
                new OppoPushComponentFactory());
        addProvider(com.didi.sdk.component.push.PushComponent.class,
                VivoPushComponent.class,
                new VivoPushComponentFactory());
        addProvider(com.didi.sdk.component.push.PushDispatcher.class,
                com.didi.sdk.messagecenter.dispatcher.PushDispatcherImpl.class,
                new PushDispatcherFactory());
        addProvider(com.didi.sdk.component.share.SharePlatform.class,
                com.didi.onekeyshare.platform.LinkSharePlatform.class,
                new LinkSharePlatformFactory());
        addProvider(com.didi.sdk.component.share.SharePlatform.class,
                com.didi.onekeyshare.platform.ImageSharePlatform.class,
                new ImageSharePlatformFactory());
        addProvider(com.didi.sdk.data.DataProvider.class,
                com.didi.sdk.messagecenter.data.MessageCenterData.class,
                new MessageCenterDataFactory());
        addProvider(com.didi.sdk.data.DataProvider.class,
                com.didi.sdk.common.CommonData.class,
                new CommonDataFactory());
        addProvider(com.didi.sdk.data.DataProvider.class,
                com.didi.sdk.apollo.ApolloData.class,
                new ApolloDataFactory());
        addProvider(com.didi.sdk.foundation.hybrid.HybridConfig.class,
                com.peltelin.driver.provider.HybridConfigImpl.class,
                new HybridConfigFactory());
        addProvider(com.didi.sdk.foundation.net.biz.param.ParamsProvider.class,
                com.peltelin.driver.provider.ParamsProviderImpl.class,
                new ParamsProviderFactory());
        // First of eleven DiPushListener registrations in this run. Four more are added at the end
        // of the initializer, making fifteen. All go into the same LinkedHashSet, so those last
        // four come after OrderServingPushListener in iteration order.
        addProvider(DiPushListener.class,
                com.didi.sdk.business.broadorder.push.BroadOrderPushListener.class,
                new BroadOrderPushListenerFactory());
        addProvider(DiPushListener.class,
                com.didi.sdk.business.broadorder.push.OrderCancelPushListener.class,
                new OrderCancelPushListenerFactory());
        addProvider(DiPushListener.class,
                com.didi.sdk.business.broadorder.push.OrderAssignPushListener.class,
                new OrderAssignPushListenerFactory());
        addProvider(DiPushListener.class,
                com.didi.sdk.business.broadorder.push.OrderStrivedPushListener.class,
                new OrderStrivedPushListenerFactory());
        addProvider(DiPushListener.class,
                com.didi.sdk.foundation.im.push.IMPushListener.class,
                new IMPushListenerFactory());
        addProvider(DiPushListener.class,
                com.didi.sdk.foundation.map.MapHelper.MapPushListener.class,
                new MapPushListenerFactory());
        addProvider(DiPushListener.class,
                com.didi.sdk.foundation.pay.PayPushListener.class,
                new PayPushListenerFactory());
        addProvider(DiPushListener.class,
                com.peltelin.driver.msg.push.SystemMsgPushListener.class,
                new SystemMsgPushListenerFactory());
        addProvider(DiPushListener.class,
                com.peltelin.driver.msg.push.BroadcastMsgPushListener.class,
                new BroadcastMsgPushListenerFactory());
        addProvider(DiPushListener.class,
                com.peltelin.driver.msg.push.NoticeMsgPushListener.class,
                new NoticeMsgPushListenerFactory());
        addProvider(DiPushListener.class,
                com.peltelin.driver.order_serving.push.OrderServingPushListener.class,
                new OrderServingPushListenerFactory());
        addProvider(ISetting.class,
                PushCommonAdapterSetting.class,
                new PushCommonAdapterSettingFactory());
        // PushConnectionListener collects three handlers: PushInitedListener,
        // PushAuxiliaryController and PushReConnectionHandler.
        addProvider(PushConnectionListener.class,
                PushInitedListener.class,
                new PushInitedListenerFactory());
        addProvider(PushConnectionListener.class,
                PushAuxiliaryController.class,
                new PushAuxiliaryControllerFactory());
        addProvider(PushConnectionListener.class,
                PushReConnectionHandler.class,
                new PushReConnectionHandlerFactory());
        addProvider(PushReceiveListener.class,
                com.didi.sdk.foundation.push.didi.api.PushReceiveListenerImpl.class,
                new PushReceiveListenerFactory());
        addProvider(LogEventListener.class,
                LogEventStateHandler.class,
                new LogEventStateHandlerFactory());
        addProvider(LogEventListener.class,
                LogEventHandler.class,
                new LogEventHandlerFactory());
        addProvider(LogEventListener.class,
                LogUploadHandler.class,
                new LogUploadHandlerFactory());
        // Second registration of LogUploadHandler. After it, getProviders returns the class for
        // LogEventListener, as the third of three entries, and for LogupBindListener, as the only
        // entry. Its single factory slot now holds LogupBindUploadHandlerFactory.
        addProvider(LogupBindListener.class,
                LogUploadHandler.class,
                new LogupBindUploadHandlerFactory());
        addProvider(com.didi.unifylogin.api.LoginActionService.class,
                com.didi.unifylogin.api.LoginActionServiceImpl.class,
                new LoginActionServiceFactory());
        addProvider(com.didi.unifylogin.api.LoginFunctionService.class,
                com.didi.unifylogin.api.LoginFunctionServiceImpl.class,
                new LoginFunctionServiceFactory());
        addProvider(com.didi.unifylogin.api.LoginListenerService.class,
                com.didi.unifylogin.api.LoginListenerServiceImpl.class,
                new LoginListenerServiceFactory());
        addProvider(com.didi.unifylogin.api.LoginStoreService.class,
                com.didi.unifylogin.api.LoginStoreServiceImpl.class,
                new LoginStoreServiceFactory());
        addProvider(com.didi.unifylogin.api.LoginConfigService.class,
                com.didi.unifylogin.api.LoginConfigServiceImpl.class,
                new LoginConfigServiceFactory());
        // The factory here is named a Creator. It still satisfies the Callable bound, since
        // addProvider takes any Callable that produces HttpRpcClientFactory.
        addProvider(com.didichuxing.foundation.rpc.RpcClientFactory.class,
                HttpRpcClientFactory.class,
                new HttpRpcClientFactoryCreator());
        // RpcInterceptor collects seven interceptors. getProviders lists them from
        // RequestParamsResolveInterceptor through SignInterceptor in the order of these lines. The
        // registry only records that order and does not itself run any interceptor.
        addProvider(com.didichuxing.foundation.rpc.RpcInterceptor.class,
                RequestParamsResolveInterceptor.class,
                new RequestParamsResolveInterceptorFactory());
        addProvider(com.didichuxing.foundation.rpc.RpcInterceptor.class,
                AuthInterceptor.class,
                new AuthInterceptorFactory());
        addProvider(com.didichuxing.foundation.rpc.RpcInterceptor.class,
                NetRequestLogInterceptor.class,
                new NetRequestLogInterceptorFactory());
        addProvider(com.didichuxing.foundation.rpc.RpcInterceptor.class,
                BackgroundNetInterceptor.class,
                new BackgroundNetInterceptorFactory());
        addProvider(com.didichuxing.foundation.rpc.RpcInterceptor.class,
                LoginNetInterceptor.class,
                new LoginNetInterceptorFactory());
        addProvider(com.didichuxing.foundation.rpc.RpcInterceptor.class,
                DiChallengeInterceptor.class,
                new DiChallengeInterceptorFactory());
        addProvider(com.didichuxing.foundation.rpc.RpcInterceptor.class,
                SignInterceptor.class,
                new SignInterceptorFactory());
        // Codec gets two implementations, HttpEntityCodec before HttpFormCodec.
        addProvider(com.didichuxing.foundation.util.Codec.class,
                com.didichuxing.foundation.net.rpc.http.HttpEntityCodec.class,
                new HttpEntityCodecFactory());
        addProvider(com.didichuxing.foundation.util.Codec.class,
                com.didichuxing.foundation.net.rpc.http.HttpFormCodec.class,
                new HttpFormCodecFactory());
        addProvider(com.didichuxing.map.maprouter.sdk.base.navi.NaviDelegate.class,
                com.didi.nav.sdk.driver.navi.DriverNaviDelegate.class,
                new DriverNaviDelegateFactory());
        addProvider(com.didichuxing.swarm.toolkit.ToggleService.class,
                com.didi.sdk.apollo.toolkit.ToggleServiceImpl.class,
                new ToggleServiceFactory());
        addProvider(com.didichuxing.swarm.toolkit.ExperimentService.class,
                com.didi.sdk.apollo.toolkit.ExperimentServiceImpl.class,
                new ExperimentServiceFactory());
        addProvider(com.didichuxing.swarm.toolkit.ParamService.class,
                com.didi.sdk.apollo.toolkit.ParamServiceImpl.class,
                new ParamServiceFactory());
        addProvider(IDomainService.class,
                com.didiglobal.domainservice.DomainServiceImpl.class,
                new DomainServiceFactory());
        // Providers marked with @AutoService or @ServiceProvider in their own files.
        addProvider(com.didi.sdk.business.api.CollectReporter.class,
                com.didi.sdk.business.location_report.CollectReportService.class,
                new CollectReportServiceFactory());
        addProvider(com.didi.sdk.business.api.broadorder.BroadOrderFilter.class,
                com.didi.sdk.business.location_report.filter.CollectStatusFilter.class,
                new CollectStatusFilterFactory());
        // ConnectionEvent gets three implementations, all added in this final group:
        // BroadOrderConfig and two push message parsers, in that order.
        addProvider(com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent.class,
                com.didi.sdk.business.config.broadorder.BroadOrderConfig.class,
                new BroadOrderConfigFactory());
        addProvider(com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent.class,
                com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.RequestModifyDestPushMsgParser.class,
                new RequestModifyDestPushMsgParserFactory());
        addProvider(com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent.class,
                com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.ModifyDestResultPushMsgParser.class,
                new ModifyDestResultPushMsgParserFactory());
        // A nested callback type is the key and a nested listener class the implementation. Nested
        // classes are registered like any other class, by their own Class object.
        addProvider(com.didi.sdk.business.api.BusinessCallbacks.AppStateCallback.class,
                com.didi.sdk.business.location_report.db.TrackManager.AppStateListener.class,
                new LocationReportDbFactory());
        addProvider(com.didi.onekeyshare.ninetysixqfuyp.ShareHandler.class,
                com.didi.onekeyshare.ninetysixqfuyp.WeChatShare.class,
                new OneKeyShareFactory());
        addProvider(com.didi.sdk.component.share.ShareItemProvider.class,
                com.didi.onekeyshare.ninetysixqfuyp.MomentsShareItem.class,
                new MomentsShareItemFactory());
        addProvider(com.didi.sdk.component.share.ShareItemProvider.class,
                com.didi.onekeyshare.ninetysixqfuyp.FriendsShareItem.class,
                new FriendsShareItemFactory());
        addProvider(com.didi.sdk.business.api.AppInfo.class,
                com.peltelin.driver.provider.AppInfoImpl.class,
                new AppInfoImplFactory());
        addProvider(com.didi.sdk.business.api.AppEnv.class,
                com.peltelin.driver.provider.AppEnvImpl.class,
                new AppEnvImplFactory());
        addProvider(com.didi.sdk.business.api.PageJumper.class,
                com.peltelin.driver.provider.PageJumpService.class,
                new DriverRouteProviderFactory());
        addProvider(com.didi.sdk.foundation.net.biz.NetBizParams.ParamProvider.class,
                com.peltelin.driver.provider.EmptyParamProvider.class,
                new EmptyParamProviderFactory());
        addProvider(com.didi.sdk.business.api.SchemeInterceptor.class,
                com.peltelin.driver.other.privacy.PrivacySchemeInterceptor.class,
                new PrivacySchemeInterceptorFactory());
        // The first of the last four DiPushListener entries. Its factory is named
        // DriverMsgProvider, but only its Callable type matters to addProvider.
        addProvider(DiPushListener.class,
                com.peltelin.driver.msg.ninetysixpzxnz.PayMsgDiPushListener.class,
                new DriverMsgProvider());
        addProvider(DiPushListener.class,
                com.peltelin.driver.msg.ninetysixpzxnz.MarketingMsgDiPushListener.class,
                new MarketingMsgDiPushListenerFactory());
        addProvider(DiPushListener.class,
                com.peltelin.driver.msg.ninetysixpzxnz.RegisterResultDiPushListener.class,
                new RegisterResultDiPushListenerFactory());
        addProvider(DiPushListener.class,
                com.peltelin.driver.order_serving.ninetysixgzeaa.ChargeMsgDiPushListener.class,
                new ChargeMsgDiPushListenerFactory());
    }

    /**
     * Together with the abstract modifier, this private constructor keeps the class from being
     * instantiated from outside. All state and operations are static, so the registry is one table
     * per class loader.
     */
    private ServiceRegistry() {
        // cannot instantiated
    }

    /**
     * Adds impl under cls at runtime, after the static entries. Both arguments are null-checked
     * first, so a bad call throws IllegalArgumentException before either map changes. The stored
     * factory is a ReflectiveProviderFactory built from impl, so no hand-written factory is
     * needed. Registering a class that already has a factory replaces that factory. Registering it
     * again under the same service leaves the set unchanged.
     */
    public static synchronized <S, P extends S> void register(Class<S> cls,Class<P> impl) {
        if (cls==null) {
            throw new IllegalArgumentException("service class is null");
        }
        if (impl==null) {
            throw new IllegalArgumentException("provider class is null");
        }
        addProvider(cls,impl,new ReflectiveProviderFactory(impl));
    }

    /**
     * Example: the first IMHostService call finds no set, creates one, adds IMHostServiceImpl and
     * stores the set. The second BridgeModule call finds the set holding CommonBridgeModule and
     * appends PageBridgeModule. The static initializer calls this method directly, so its entries
     * skip the null checks in register.
     */
    private static synchronized <S, P extends S> void addProvider(Class<S> cls,Class<P> impl,Callable<P> factory) {
        Set<Class<?>> impls=serviceProviders.get(cls);
        if (impls==null) {
            impls=new LinkedHashSet<Class<?>>();
        }
        // Adding a class already in the set changes nothing and keeps its first position, so
        // getProviders never lists a class twice for one service.
        impls.add(impl);
        // This put is needed only when the set was just created. For an existing set it stores the
        // same object again, and re-inserting an existing key does not move it in a LinkedHashMap,
        // so the service type keeps its original position.
        serviceProviders.put(cls,impls);
        // Runs on every call, so the most recent factory for impl wins, even when the service type
        // differs from the earlier call.
        providerFactories.put(impl,factory);
    }

    /**
     * Returns the implementation classes registered for exactly cls, in registration order. The
     * result is an unmodifiable view of the live inner set, not a copy. A class later added
     * through register under the same service therefore shows up in a set returned earlier, and
     * callers cannot add or remove through the view.
     */
    public static synchronized <S> Set<Class<? extends S>> getProviders(Class<S> cls) {
        Set<Class<?>> providers=serviceProviders.get(cls);
        if (providers==null) {
            // An unregistered type gets the shared immutable empty set instead of null, so callers
            // can iterate without a check. No entry is created in serviceProviders for it.
            return Collections.emptySet();
        }
        // The cast through Set<?> turns Set<Class<?>> into Set<Class<? extends S>>, which Java
        // will not do in one step. The cast is unchecked, but it holds: the bound P extends S on
        // both addProvider and register only lets subtypes of S into the set stored under S.
        return (Set<Class<? extends S>>)(Set<?>)Collections.unmodifiableSet(providers);
    }

    /**
     * Looks up the factory for cls and calls it, returning whatever the factory produces. Any
     * exception from the factory reaches the caller unchanged through throws Exception. If cls was
     * never registered, the get returns null and the call throws NullPointerException. The class
     * lock is held while the factory runs. A slow factory therefore blocks registration and lookup
     * on other threads, but a factory that calls back into this class on the same thread re-enters
     * the lock.
     */
    static synchronized  <S> S createProvider(Class<? extends S> cls) throws Exception {
        // The cast to S is unchecked. It relies on cls coming from getProviders for a subtype of
        // S; for example, a class taken from getProviders(RpcInterceptor.class) yields an
        // RpcInterceptor here.
        return (S) providerFactories.get(cls).call();
    }

}
