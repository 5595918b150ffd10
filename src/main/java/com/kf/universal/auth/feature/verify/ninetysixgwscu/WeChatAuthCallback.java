/*
 * Receives the WeChat SDK's reply to the presenter's auth request and starts the openid exchange
 * when the reply carries a code.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import android.app.Activity;

import com.didi.sdk.wechatbase.WXAuthListener;
import com.kf.universal.pay.onecar.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

class WeChatAuthCallback implements WXAuthListener {

    final VerifyPresenterImpl presenter;

    WeChatAuthCallback(VerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReq(BaseReq req, Activity activity) {

    }

    @Override
    public void onResp(BaseResp resp, Activity activity) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                presenter.handleScheme(code);
            } else if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                presenter.view.showFailState(
                        0,
                        activity.getString(R.string.auth_verify_failed)
                );
            }
        } else {
            // Non-auth responses show code 0 with the SDK's errStr as the message, whatever their
            // errCode.
            presenter.view.showFailState(0, resp.errStr);
        }
    }
}
