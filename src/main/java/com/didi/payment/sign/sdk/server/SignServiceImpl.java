/*
 * Implements the signing operations by building a request map and handing it to a SignRpcApi
 * client. The constructor resolves the wallet host once, falls back to a fixed default when it is
 * empty, and creates the client from it. Each method starts from the base HTTP parameters returned
 * by PayBaseParamUtil and adds its own fields. It then calls one endpoint, passing the caller's
 * callback through unchanged.
 */
package com.didi.payment.sign.sdk.server;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.WalletHostUtil;
import com.didi.payment.sign.sdk.open.constant.SignBindCodes;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

public class SignServiceImpl implements SignService {

    public static final String SIGN_CHANNEL_APPID = "sign_channel_appid";
    public static final String BIND_TYPE = "bind_type";
    public static final String SIGN_SCENE = "sign_scene";
    public static final String ACTION_TYPE = "action_type";
    public static final String CHANNEL_ID = "channel_id";
    /**
     * This holds the same string as SIGN_SCENE, so both constants write the one sign_scene field.
     */
    public static final String SIGN_SCENE_ALT = "sign_scene";
    public static final String RETURN_URL = "return_url";
    public static final String POLLING_TIMES = "polling_times";

    private Context context;
    private SignRpcApi rpcApi;

    public SignServiceImpl(Context context) {
        this.context = context;
        String url = WalletHostUtil.getHost(context);
        if (TextUtils.isEmpty(url)) {
            // Used when WalletHostUtil returns null or an empty string, since TextUtils.isEmpty
            // treats both as empty.
            url = "https://wallet-api.example";
        }
        rpcApi = new RpcServiceFactory(context).newRpcService(SignRpcApi.class, url);
    }

    /**
     * Callers put request fields straight into the returned map, so it must be mutable.
     */
    private HashMap<String, Object> buildParams() {
        return PayBaseParamUtil.getHttpBaseParams(this.context);
    }

    @Override
    public void requestSign(int channelId, int bindType, String signChannelAppId, String returnUrl,
                            RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> params = buildParams();
        params.put(BIND_TYPE, bindType);
        params.put(CHANNEL_ID, channelId);
        // Optional strings are sent only when non-empty, so both null and "" leave the key out.
        if (!TextUtils.isEmpty(signChannelAppId)) {
            params.put(SIGN_CHANNEL_APPID, signChannelAppId);
        }

        if (!TextUtils.isEmpty(returnUrl)) {
            params.put(RETURN_URL, returnUrl);
        }

        // Only channel 194 gets sign_scene=1. For example, channelId 133 with no app id or URL
        // sends just the base params plus bind_type and channel_id.
        if (channelId == SignBindCodes.CODE_194) {
            params.put(SIGN_SCENE, 1);
        }
        rpcApi.requestSign(params, callback);
    }

    @Override
    public void pollSignStatus(int channelId, int pollingTimes, int actionType,
                               RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> params = buildParams();
        params.put(CHANNEL_ID, channelId);
        params.put(POLLING_TIMES, pollingTimes);
        // Only positive action types are sent; 0 or a negative value leaves action_type out.
        if (actionType > 0) {
            params.put(ACTION_TYPE, actionType);
        }
        if (channelId == SignBindCodes.CODE_194) {
            params.put(SIGN_SCENE_ALT, 1);
        }
        rpcApi.querySignStatusPolling(params, callback);
    }

    @Override
    public void querySignStatus(RpcService.Callback<SignStatus> callback) {
        // No channel or action fields are added; the request carries only the base parameters.
        HashMap<String, Object> params = buildParams();
        rpcApi.querySignStatus(params, callback);
    }

    @Override
    public void cancelSign(int channelId, int actionType, RpcService.Callback<SignCancelResult> callback) {
        HashMap<String, Object> params = buildParams();
        params.put(CHANNEL_ID, channelId);
        if (actionType > 0) {
            params.put(ACTION_TYPE, actionType);
        }
        // This follows the same scene rule as requestSign and pollSignStatus.
        if (channelId == SignBindCodes.CODE_194) {
            params.put(SIGN_SCENE, 1);
        }
        rpcApi.cancelSign(params, callback);
    }
}
