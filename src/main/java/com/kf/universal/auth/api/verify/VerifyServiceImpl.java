/*
 * Implements the verification calls by building a fresh parameter map for each request and handing
 * it to one of two proxies of the same RPC interface. Channel listing, binding and identity checks
 * go to the pay host, and the login-code exchange goes to the common host. Shared public
 * parameters are rebuilt from the stored context on each call. They are merged flat into the map
 * for channel listing and nested under the publicParam key for binding and identity calls. Numeric
 * ids are sent as strings, and results reach callers only through the supplied callbacks.
 */
package com.kf.universal.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.base.utils.ParamsUtil;

import java.util.HashMap;

public class VerifyServiceImpl implements VerifyService {
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_PUBLIC = "publicParam";

    public static final String PARAM_PRICE = "price";

    public static final String PARAM_PARAMS = "params";
    public static final String PARAM_CALLER = "caller";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_APP_ID = "app_id";
    public static final String PARAM_APP_SOURCE = "appSource";

    public static final String PARAM_UNIFIED_PRODUCT_ID = "unifiedProductId";
    /**
     * 渠道id
     */
    public static final String PARAM_CHANNEL_ID = "channel_id";
    public static final String PARAM_OPEN_ID = "open_id";
    public static final String PARAM_AUTH_CODE = "auth_code";
    public static final String PARAM_OPEN_KEY = "open_key";

    /**
     * Values accepted for opType in verifyIdentityByType; each one selects which field carries the
     * auth value.
     */
    public static final int OP_TYPE_OPEN_ID = 1;
    public static final int OP_TYPE_AUTH_CODE = 2;
    public static final int OP_TYPE_OPEN_KEY = 3;

    public static final String PARAM_OP_TYPE = "op_type";

    public static final String BUSINESS_CHANNEL_LIST = "businessChannelList";

    /**
     * Both fields are proxies of VerifyApi and differ only in the host they are bound to.
     */
    private VerifyApi payApi;
    private VerifyApi commonApi;

    private Context context;

    public VerifyServiceImpl(Context context) {
        this.context = context;
        String payHost = "https://pay.service.example/web_wallet/passenger/pay";
        // Each proxy gets its own factory. The context is also kept for building public parameters
        // later.
        payApi = new RpcServiceFactory(context).newRpcService(VerifyApi.class, payHost);
        String commonHost = "https://common.service.example";
        commonApi = new RpcServiceFactory(context).newRpcService(VerifyApi.class, commonHost);

    }


    private HashMap<String, Object> buildPublicParams() {
        // Called anew for each request, so each map reflects the context state at call time.
        return ParamsUtil.buildCommonParams(context);
    }

    @Override
    public void getVerifyInfo(final RpcService.Callback<VerifyBean> callback) {
        // Lists channels with no app source or token, and with the product id sent as "0".
        verifyProduct(null, null, 0, false, 0, callback);
    }

    @Override
    public void verifyProduct(String appSource, String token, int unifiedProductId, boolean needVerify, int flow, final RpcService.Callback<VerifyBean> callback) {
        // Public parameters form the base map here and the request fields are added on top. A
        // public entry with the key token, unifiedProductId or appSource is therefore overwritten.
        HashMap<String, Object> param = buildPublicParams();
        param.put(PARAM_TOKEN, token);
        param.put(PARAM_UNIFIED_PRODUCT_ID, String.valueOf(unifiedProductId));
        param.put(PARAM_APP_SOURCE, appSource);


        payApi.listChannels(param, callback);

    }


    @Override
    public void getBindUrl(int channelId, String token, final RpcService.Callback<BindUrlBean> callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(PARAM_TOKEN, token);
        param.put(PARAM_CHANNEL_ID, String.valueOf(channelId));
        // Public parameters are nested as one value under publicParam rather than merged into the
        // request map.
        param.put(PARAM_PUBLIC, buildPublicParams());

        payApi.bindChannel(param, callback);
    }


    @Override
    public void verifyIdentityByType(int channelId, String token, int unifiedProductId, int opType, String authValue,
                                            final RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(PARAM_TOKEN, token);
        param.put(PARAM_CHANNEL_ID, String.valueOf(channelId));
        param.put(PARAM_UNIFIED_PRODUCT_ID, String.valueOf(unifiedProductId));

        // An empty key marks an unknown opType. Example: opType 2 puts op_type "2" and auth_code
        // set to authValue, while opType 5 sends neither op_type nor the auth value.
        String key = "";
        switch (opType) {
            case OP_TYPE_OPEN_ID:
                key = PARAM_OPEN_ID;
                break;
            case OP_TYPE_AUTH_CODE:
                key = PARAM_AUTH_CODE;
                break;
            case OP_TYPE_OPEN_KEY:
                key = PARAM_OPEN_KEY;
                break;

        }
        if (!TextUtils.isEmpty(key)) {
            param.put(PARAM_OP_TYPE, String.valueOf(opType));
            param.put(key, authValue);
        }

        param.put(PARAM_PUBLIC, buildPublicParams());

        payApi.verifyIdentity(param, callback);
    }

    @Override
    public void queryIdentity(int channelId, int unifiedProductId, final RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> param = new HashMap<>();
        // The token is read through ParamsUtil from the context instead of being passed in by the
        // caller.
        param.put(PARAM_TOKEN, ParamsUtil.getValue(context, PARAM_TOKEN));
        param.put(PARAM_CHANNEL_ID, String.valueOf(channelId));
        param.put(PARAM_UNIFIED_PRODUCT_ID, String.valueOf(unifiedProductId));
        param.put(PARAM_PUBLIC, buildPublicParams());

        // Goes to the versioned identity endpoint.
        payApi.verifyIdentityV2(param, callback);
    }

    @Override
    public void fetchUnionId(String appId, String loginCode, final RpcService.Callback<UnionIdBean> callback) {

        HashMap<String, Object> param = new HashMap<>();
        // This request carries no public parameters and goes to the common host. Source and caller
        // are fixed strings.
        param.put(PARAM_CODE, loginCode);
        param.put(PARAM_SOURCE, "weixin_mini");
        param.put(PARAM_CALLER, "pay_verify");
        param.put(PARAM_APP_ID, appId);

        commonApi.codeToUnionId(param, callback);
    }
}
