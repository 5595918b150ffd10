/*
 * Decides for each call whether to send the request down a separate Trans chain before the normal
 * one. shouldUseTrans reads the call's forWebSocket flag by reflection. For other calls it derives
 * a TransDGCode from the hook check, TransManager and the cache config, and only TransReqDGRCodeOK
 * selects Trans. The Trans chain is built through ChainFactory, and shouldStopOnResponse judges
 * its response. An accepted response is returned; otherwise the original chain proceeds, and the
 * outcome is recorded on the request's TransCall.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import com.didiglobal.rabbit.cache.CacheConfig;
import com.didiglobal.rabbit.config.ConfigProvider;
import com.didiglobal.rabbit.huc.UrlConnectionHook;
import com.didiglobal.rabbit.stat.RequestStat;
import com.didiglobal.rabbit.stat.TransCall;
import com.didiglobal.rabbit.trans.TransManager;
import com.didiglobal.rabbit.util.ChainFactory;
import com.didiglobal.rabbit.util.Logger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TransInterceptor implements Interceptor {

    private static final String LOG_TAG = "DivideInterceptor";

    private static final String LOG_PREFIX = "[Http2Socket-rabbit]";

    OkHttpClient client;

    /**
     * Client interceptors followed by the constructor's extra ones, already wrapped for timing.
     */
    List<Interceptor> interceptors;

    /**
     * Cached on first use and shared by every instance, and looked up on the class of whichever
     * Call reaches shouldUseTrans first.
     */
    static Field forWebSocketField;

    public TransInterceptor(OkHttpClient client, List<Interceptor> interceptors) {
        this.client = client;

        // Client-level interceptors come first, so they run before the extra ones in the Trans
        // chain.
        List<Interceptor> newInterceptors = new ArrayList<Interceptor>();
        newInterceptors.addAll(client.interceptors());
        newInterceptors.addAll(interceptors);

        this.interceptors = InterceptorWrapper.wrapAll(newInterceptors);
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Call call = chain.call();
        Request originalRequest = chain.request();
        String url = originalRequest.url().host()
            + originalRequest.url().encodedPath();

        RequestStat stat = RequestStat.obtain(chain);
        RequestStat callStat = RequestStat.get(chain);

        // This also stores the chosen code on the call's TransCall, so a code is recorded even
        // when Trans is skipped.
        boolean result = shouldUseTrans(call, originalRequest, callStat);
        if (result) {
            Logger.debug(LOG_TAG, LOG_PREFIX + " 命中Trans:" + url);
            List<Interceptor> transInterceptors = new ArrayList<Interceptor>();
            // BridgeInterceptor runs first in the Trans chain, then the stored interceptors, then
            // the three Trans-specific steps last.
            transInterceptors.add(new okhttp3.internal.http.BridgeInterceptor(client.cookieJar()));
            transInterceptors.addAll(interceptors);
            transInterceptors.add(new MainViewEvent());
            transInterceptors.add(new TransInnerInterceptor());
            transInterceptors.add(new TransTerminalInterceptor());
            // Entries already wrapped in the constructor pass through unchanged, so only the newly
            // added ones gain a wrapper.
            transInterceptors = InterceptorWrapper.wrapAll(transInterceptors);
            Response response = null;
            try {
                Chain transChain = ChainFactory.create(call, transInterceptors, originalRequest, client);

                // A failure here leaves response null, which shouldStopOnResponse treats as a
                // failed Trans, so the call falls back instead of throwing.
                try {
                    response = transChain.proceed(originalRequest);
                } catch (Throwable e) {
                    handleError(stat.getTransCall(), e,
                        TransCall.TransDGCode.TransReqDGRCodeChainProceedError);
                }
            } catch (Throwable e) {
                handleError(stat.getTransCall(), e,
                    TransCall.TransDGCode.TransReqDGRCodeCreateChainError);
            }

            boolean trigger = shouldStopOnResponse(call, response, stat);
            if (!trigger) {
                //没被拦截
                Logger.debug(LOG_TAG, LOG_PREFIX + " Trans成功了:" + url);

                stat.getTransCall().setState(TransCall.TransState.success_trans);

                return response; //trans成功了，直接返回
            } else {
                stat.getTransCall().setState(TransCall.TransState.failed_trans);
            }
        } else {
            Logger.debug(LOG_TAG, "未命中Trans:" + url);

            stat.getTransCall().setState(TransCall.TransState.without_trans);
        }

        Logger.debug(LOG_TAG, LOG_PREFIX + " 开始走短链了:" + url);//拦截不成功，走短链拦截器

        // Reached when Trans was not chosen or its response was rejected.
        return chain.proceed(chain.request());
    }

    private boolean shouldUseTrans(Call call,
        Request request, RequestStat callStat) {
        TransCall.TransDGCode code;
        boolean forWebSocket = false;
        try {
            Class<?> callClass = call.getClass();
            if (forWebSocketField == null) {
                forWebSocketField = callClass.getDeclaredField("forWebSocket");
                forWebSocketField.setAccessible(true);
            }
            // If the field is missing or unreadable, the exception is printed and forWebSocket
            // stays false, so the call is judged like an ordinary request.
            forWebSocket = (Boolean) forWebSocketField.get(call);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!forWebSocket) {
            code = resolveTransCode(request);
        } else {//webSocket
            code = TransCall.TransDGCode.TransReqDGCodeFromWebSocket;
        }

        callStat.getTransCall().setCode(code);
        String url = request.url().host()
            + request.url().encodedPath();
        Logger.debug(LOG_TAG,
            LOG_PREFIX + "TransDGCode is " + code + ", forWebSocket is " + forWebSocket + ", url is "
                + url);

        return code == TransCall.TransDGCode.TransReqDGRCodeOK;
    }

    private TransCall.TransDGCode resolveTransCode(Request request) {
        CacheConfig cacheConfig = ConfigProvider.getCacheConfig();
        // Requests marked by the URL connection hook never use Trans.
        if (UrlConnectionHook.isHookedRequest(request)) {
            return TransCall.TransDGCode.TransReqDGCodeFromHookUrlConn;
        } else {
            // Each later failing check overwrites the code, so the last one wins; for example, an
            // unsupported URL with push not connected ends as TransReqDGRCodePushNotConnected.
            TransCall.TransDGCode code = TransCall.TransDGCode.TransReqDGRCodeOK;
            if (TransManager.getInstance().isUnsupported(request.url().toString())) {
                code = TransCall.TransDGCode.TransReqDGRCodeServerNotSupport;
            }
            if (TransManager.getInstance().isLimited()) {
                code = TransCall.TransDGCode.TransReqDGRCodeServerLimit;
            }
            if (!cacheConfig.getPushState().isInitialized()) {
                code = TransCall.TransDGCode.TransReqDGRCodePushNotInit;
            }
            if (!cacheConfig.getPushState().isConnected()) {
                code = TransCall.TransDGCode.TransReqDGRCodePushNotConnected;
            }

            // The filter check comes last, so a rejected URL reports UseTransFalse whatever else
            // failed.
            if (!cacheConfig.getFilter().accept(request.url())) {
                code = TransCall.TransDGCode.TransReqDGRCodeUseTransFalse;
            }
            return code;
        }
    }

    /**
     * Returns true when the Trans response must not be used; only cancellation and 3xx replace the
     * code, while null and the special codes keep the earlier one.
     */
    private boolean shouldStopOnResponse(Call call,
        Response response, RequestStat stat) {
        if (response == null) return true;
        if (response.code() == 888888 || response.code() == 666666)
            return true; //这两个特殊状态码视为Trans失败

        if (call.isCanceled()) {
            stat.getTransCall().setCode(TransCall.TransDGCode.TransReqDGRCodeCallCanceled);
            return true;
        }

        // A 302, for example, sets NeedRedirect and sends the request to the normal chain.
        if (response.code() >= 300 && response.code() <= 399) {
            stat.getTransCall().setCode(TransCall.TransDGCode.TransReqDGRCodeNeedRedirect);
            return true;
        }
        return false;
    }

    /**
     * A null throwable is ignored; otherwise the error is printed and logged, and is stored with
     * the code only when a TransCall exists.
     */
    void handleError(TransCall call, Throwable e,TransCall.TransDGCode code) {
        if (e == null) {
            return;
        } else {
            e.printStackTrace();
        }

        Logger.error(LOG_TAG, LOG_PREFIX+" Trans异常被catch:"+e.getMessage());
        if (call == null) return;
        call.setCode(code);
        call.setException(e);
    }
}
