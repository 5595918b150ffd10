/*
 * Holds the process-wide state of one collection session as static fields and ends each session in
 * a single place. init must run first to store the application context. start records the param
 * and callback, picks an eID session when no business is set, and then opens the first page or
 * fails as not ready. Every ending goes through dispatch, which reports failure codes, flushes
 * queued logs, clears the business and extra JSON, and posts the pending callback to the UI
 * thread. Base URLs, shared preferences and the log uploader are kept here for the rest of the
 * SDK.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.safety.god2020.EidOcrFacade;
import com.didi.safety.onesdk.CollectCallback;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkAction;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.net.UploadListener;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.AppContextHolder;
import com.didichuxing.dfbasesdk.logupload2.LogUploader;
import com.didichuxing.dfbasesdk.storage.StoragePaths;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.FileUtils;
import com.didichuxing.dfbasesdk.utils.ResourceManager;
import com.didichuxing.dfbasesdk.utils.PrefsHelper;
import com.didichuxing.dfbasesdk.utils.SystemUtils;
import com.didichuxing.security.ocr.eid.EidSession;
import com.didichuxing.security.safecollector.PackageResolver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class OneSdkManager
{
    /**
     * Set only by init. isReady, getString and getSharedPrefs all depend on it.
     */
    private static Context appContext;

    /**
     * Cleared by every dispatch, so isReady is false after a session ends until a new business is
     * set or start creates one.
     */
    private static BusinessListener listener;
    private static OneSdkParam param;
    private static boolean toastDisabled;

    private static String baseUrl;
    private static String secondaryBaseUrl;
    private static String sessionId = null;
    private static String extraValue;

    private static JSONObject extraJson;
    private static boolean reportEnabled;
    /**
     * Receives at most one result per session, because dispatch takes it and clears it.
     */
    private static CollectCallback pendingCallback;
    private static Object moduleManager;

    /**
     * Used only to print bury points in logBean. Output is pretty-printed, HTML is not escaped,
     * and NaN and Infinity are allowed.
     */
    private static Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .disableHtmlEscaping().setPrettyPrinting().create();

    /**
     * These fields are volatile so that the double-checked lazy creation in their getters
     * publishes fully built objects.
     */
    private static volatile PrefsHelper sharedPrefs;
    private static volatile LogUploader logUploader;

    /**
     * Read only inside setLogTag, so a change takes effect at the next setLogTag call.
     */
    public static boolean logEnabled = true;

    public static void init(Context context)
    {
        // Keeps the application context rather than the caller's context, so no Activity is held
        // by this static field.
        appContext = context.getApplicationContext();
        AppContextHolder.init(context);
        PackageResolver.init(context);
        SystemUtils.init();
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    public static boolean isReady()
    {
        return appContext != null && listener != null;
    }

    public static void dispatchResult(ResultCode result, JSONObject detail)
    {
        dispatch(result.code, result.message, detail);
    }

    private static void dispatch(int code, String message, JSONObject detail)
    {
        // Only failures are reported; a SUCCESS code, or a disabled report, sends nothing.
        if (reportEnabled && ResultCode.SUCCESS.code != code) {
            buildBuryPoint().reportResultCode(code);
        }
        // Queued logs are flushed on every ending, even when no callback is waiting.
        getLogUploader().flush();

        listener = null;
        extraJson = null;

        if (pendingCallback != null) {
            CollectResult collectResult = new CollectResult(code, message, detail);
            if (param != null) {
                collectResult.setOneId(param.oneId);
            }

            // The callback is taken and the field cleared before posting, so a second dispatch in
            // the same session reaches no callback.
            CollectCallback directCallback = pendingCallback;
            pendingCallback = null;

            // The callback runs later on the UI thread, not before dispatch returns.
            UiThreadHandler.post(new CollectResultTask(directCallback, collectResult));
        }
    }

    /**
     * Starts a session with the caller's param; its result goes to the callback. An eID card with
     * no business set is read by the eID session. Without a context and a business it ends at once
     * as not ready; otherwise the business opens its first page.
     */
    public static void start(OneSdkParam param, CollectCallback callback)
    {
        setParam(param);
        setPendingCallback(callback);
        // A business the caller set earlier wins; the eID session is created only when none is
        // set.
        if (listener == null && param.cardArray.contains(EidOcrFacade.EID_S1_CARD)) {
            listener = new EidSession();
        }
        if (!isReady()) {
            // Goes through dispatch, so the callback still gets NOT_READY and the session state is
            // cleared.
            dispatchResult(ResultCode.NOT_READY, null);
            return;
        }
        listener.openPage(1);
    }

    public static JSONObject getExtraJson()
    {
        return extraJson;
    }

    public static void setExtraJson(JSONObject extraJson)
    {
        OneSdkManager.extraJson = extraJson;
    }

    public static void setPendingCallback(CollectCallback callback)
    {
        OneSdkManager.pendingCallback = callback;
    }

    public static void setReportEnabled(boolean reportEnabled)
    {
        OneSdkManager.reportEnabled = reportEnabled;
    }

    public static void setExtraValue(String extraValue)
    {
        OneSdkManager.extraValue = extraValue;
    }

    public static String getExtraValue()
    {
        return extraValue;
    }

    public static String getBaseUrl()
    {
        // An unset or empty base URL falls back to the built-in default.
        return TextUtils.isEmpty(baseUrl) ? "https://api.service.example/" : baseUrl;
    }

    private static String getSecondaryBaseUrl()
    {
        // Falls back to the primary base URL, and from there to its default.
        return TextUtils.isEmpty(secondaryBaseUrl) ? getBaseUrl() : secondaryBaseUrl;
    }

    public static String buildBaseUrl(String path)
    {
        // An empty or null path gives null rather than the bare base URL.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // Base URLs end in a slash, so one leading slash is dropped: "/v1/x" and "v1/x" both give
        // the base followed by "v1/x".
        if ('/' != path.charAt(0)) {
            return getBaseUrl() + path;
        } else {
            return getBaseUrl() + path.substring(1);
        }
    }

    public static String buildSecondaryUrl(String path)
    {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if ('/' != path.charAt(0)) {
            return getSecondaryBaseUrl() + path;
        } else {
            return getSecondaryBaseUrl() + path.substring(1);
        }
    }

    public static void setLogTag(String tag)
    {
        getLogUploader().setTag(tag);
        // The uploader gets the tag and the current logEnabled flag together.
        getLogUploader().configure(tag, logEnabled);
    }

    public static void logBean(OnesdkLogBean log)
    {
        // Every bean is stamped at the moment it is logged, overwriting any earlier timestamp.
        log.client_timestamp = System.currentTimeMillis();
        // Printing to logcat happens only in debuggable apps; the bean is queued for upload either
        // way.
        if (PackageResolver.isDebuggable(getAppContext())) {
            Log.e("onesdk_burypoint", "\n--------" + log.eventid + "-------------------------------------------");
            Log.e("onesdk_burypoint", gson.toJson(log));
        }

        getLogUploader().addLog(log);
    }

    private static LogUploader getLogUploader()
    {
        // Double-checked locking: the lock is taken only while the uploader has not yet been
        // created.
        if (logUploader == null) {
            synchronized (OneSdkManager.class) {
                if (logUploader == null) {
                    logUploader = new LogUploader(null);
                }
            }
        }
        return logUploader;
    }

    public static void initStorage(Context context)
    {
        FileUtils.init(StoragePaths.getBaseDir(context));
    }

    public static PrefsHelper getSharedPrefs()
    {
        if (sharedPrefs == null) {
            synchronized (OneSdkManager.class) {
                if (sharedPrefs == null) {
                    // Needs init to have run first, because the preferences file "onesdk_sp" is
                    // opened with the stored application context.
                    sharedPrefs = new PrefsHelper(getAppContext(), "onesdk_sp");
                }
            }
        }
        return sharedPrefs;
    }

    public static void upload(byte[] buffer, int type, String tag, UploadListener callback)
    {
        DetectController controller = getDetectController();
        // With no controller the listener fails at once with NOT_READY and nothing is uploaded.
        if (controller == null) {
            callback.onFailure(ResultCode.NOT_READY);
            return;
        }

        getDetectController().upload(buffer, type, tag, callback);
    }

    /** A detect page's controller is gone: the logs queued for its session are sent. */
    static void release(Context context)
    {
        getLogUploader().flush();
    }

    public static String getString(int resId)
    {
        return getAppContext().getResources().getString(resId);
    }

    public static String getString(int resId, Object... args)
    {
        return getAppContext().getResources().getString(resId, args);
    }

    /** The module of the running session (the face module is a BioassayManager). */
    public static Object getModuleManager()
    {
        return moduleManager;
    }

    public static void setModuleManager(Object manager)
    {
        OneSdkManager.moduleManager = manager;
    }

    /** A module's pages end the session themselves, with no detail. */
    public static void notifyResult(OneSdkAction action)
    {
        // Unlike dispatchResult, this takes a raw action code and message and always passes null
        // detail.
        dispatch(action.code, action.message, null);
    }

    public static BusinessListener getListener()
    {
        return listener;
    }

    public static void setListener(BusinessListener listener)
    {
        OneSdkManager.listener = listener;
    }

    public static OneSdkParam getParam()
    {
        return param;
    }

    public static void setParam(OneSdkParam param)
    {
        OneSdkManager.param = param;
    }

    public static void setToastDisabled(boolean toastDisabled)
    {
        OneSdkManager.toastDisabled = toastDisabled;
    }

    // Stored with a trailing slash so paths can be appended directly
    public static void setBaseUrl(String baseUrl)
    {
        // For example, "host/api" is stored as "host/api/". An empty or null value is stored as
        // given, so getBaseUrl falls back to its default.
        if (!TextUtils.isEmpty(baseUrl) && '/' != baseUrl.charAt(baseUrl.length() - 1)) {
            OneSdkManager.baseUrl = baseUrl + "/";
        } else {
            OneSdkManager.baseUrl = baseUrl;
        }
    }

    public static void setSecondaryBaseUrl(String url)
    {
        // Same trailing-slash rule as setBaseUrl; an empty value makes getSecondaryBaseUrl fall
        // back to the primary base URL.
        if (!TextUtils.isEmpty(url) && '/' != url.charAt(url.length() - 1)) {
            OneSdkManager.secondaryBaseUrl = url + "/";
        } else {
            OneSdkManager.secondaryBaseUrl = url;
        }
    }

    public static void setSessionId(String sessionId)
    {
        OneSdkManager.sessionId = sessionId;
    }

    public static String getSessionId()
    {
        return sessionId;
    }

    public static DetectController getDetectController()
    {
        return DetectController.getInstance();
    }

    private static BuryPoint buildBuryPoint()
    {
        // With no param set, the bury point is built from default params.
        BuryPoint.Params params = new BuryPoint.Params();
        if (param != null) {
            params.oneId = param.oneId;
            params.token = param.token;
            params.bizCode = param.bizCode;
            params.cardArray = param.cardArray;
        }
        return new BuryPoint(params);
    }

    public static void finishUploadSimple(ResultCode result)
    {
        finishUpload(result, null);
    }

    public static void finishUpload(ResultCode result, JSONObject extra)
    {
        // Shared resources are released before the controller is destroyed and the result is
        // dispatched.
        ResourceManager.getInstance().release();

        DetectController controller = getDetectController();
        // With no controller to destroy, the recorded start and finish stack traces are reported
        // instead.
        if (controller == null) {
            BuryPoint burypoint = buildBuryPoint();
            burypoint.reportTraces(DetectController.getStartStackTrace(), DetectController.getFinishStackTrace());
        }
        else {
            controller.destroy();
        }

        // The toast is shown only for SUCCESS, and only when toasts are not disabled.
        if (!toastDisabled && result.code == ResultCode.SUCCESS.code) {
            ToastHelper.showShortInfo(getAppContext(), R.string.safety_onesdk_upload_success);
        }

        dispatchResult(result, extra);
    }
}
