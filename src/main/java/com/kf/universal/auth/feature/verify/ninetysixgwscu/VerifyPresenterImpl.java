/*
 * Drives verification between the view, the VerifyService and the host's VerifyCallback, with one
 * RPC callback class per request reading the package-visible view and verifyCallback fields.
 * initialize must run before any request, since the requests read verifyParam. Channel 127 runs
 * WeChat auth, then handleScheme exchanges the code for an openid, then submitAuthCode checks
 * identity. Channel 128 fetches a bind URL for Alipay signing.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import com.didi.sdk.wechatbase.WXEntryActivity;
import com.kf.universal.auth.api.verify.VerifyService;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.channel.wx.WXPayApi;
import com.kf.universal.pay.sdk.channel.wx.WXPayApiImpl;

public class VerifyPresenterImpl implements VerifyContract.VerifyPresenter {

    VerifyContract.View view;
    VerifyCallback verifyCallback;

    private VerifyService verifyService;
    private VerifyParam verifyParam;

    /**
     * Starts true and is cleared only once a WeChat auth begins; isVerifying exposes it.
     */
    private boolean verifying = true;

    public VerifyPresenterImpl(VerifyContract.View view) {
        this.view = view;
        // The service is built once from the view's context and reused for every request.
        verifyService = VerifyApiFactory.createApi(view.getContext());
    }

    @Override
    public void initialize(VerifyParam verifyParam, VerifyCallback verifyCallback) {
        this.verifyParam = verifyParam;
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void loadPayMethods(int payType, boolean showFail) {
        // VerifyInfoCallback replaces this loading state with content when the reply arrives.
        view.showLoading(view.getContext().getString(R.string.auth_loading));
        verifyService.verifyProduct(
                this.verifyParam.projectName,
                this.verifyParam.token, this.verifyParam.productLine,
                this.verifyParam.isSupportCash,
                this.verifyParam.estimatePrice,
                new VerifyInfoCallback(this));
    }

    @Override
    public void startVerify(int channelId) {
        // Channel ids other than 127 and 128 are ignored with no feedback to the view.
        switch (channelId) {
            case 127:
                startWeChatAuth("YOUR_WECHAT_APP_ID");
                break;
            case 128:
                requestBindUrl();
                break;
            default:
                break;
        }
    }

    private void startWeChatAuth(String appId) {
        verifying = false;
        WXPayApi api = new WXPayApiImpl(view.getContext());
        api.openWeChat(appId);
        if (!api.isWXAppInstalled()) {
            view.showFailState(2, view.getContext().getString(R.string.auth_wechat_not_installed));
            return;
        }
        // The listener is added before the request is sent so the auth reply can reach
        // WeChatAuthCallback.
        WXEntryActivity.addWXAuthListener(new WeChatAuthCallback(this));
        api.register();
        api.sendRequest(appId, 1, "snsapi_userinfo");
    }

    private void requestBindUrl() {
        view.showLoading(view.getContext().getString(R.string.auth_verify_jumping));
        verifyService.getBindUrl(
                128,
                verifyParam.token,
                new BindUrlCallback(this)
        );
    }

    @Override
    public void submitAuthCode(int channelId, int identifyType, String authCode) {
        view.showLoading(view.getContext().getString(R.string.auth_verify_querying));
        // channelId and authCode also go to the callback so it can report them back to the host.
        verifyService.verifyIdentityByType(channelId,
                verifyParam.token,
                verifyParam.productLine,
                identifyType,
                authCode, new AuthCodeVerifyCallback(this, channelId, authCode));
    }

    @Override
    public void handleScheme(String code) {
        view.showLoading("");
        verifyService.fetchUnionId(
                "YOUR_WECHAT_APP_ID",
                code, new UnionIdCallback(this));
    }

    @Override
    public void queryIdentity(final int channelId) {
        view.showLoading(view.getContext().getString(R.string.auth_verify_querying));
        // Uses the same loading text as submitAuthCode, but sends only the channel and product
        // line, with no token or auth code.
        verifyService.queryIdentity(
                channelId,
                verifyParam.productLine,
                new IdentityVerifyCallback(this, channelId));
    }

    @Override
    public boolean isVerifying() {
        return verifying;
    }

}
