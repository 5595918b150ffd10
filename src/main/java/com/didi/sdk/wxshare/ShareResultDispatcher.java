/*
 * Routes a WeChat SDK response to at most one Callback and one RespListener, both stored on this
 * shared instance. The Callback gets a typed outcome only for success, cancel and three error
 * codes. The RespListener gets every response unchanged. Registrations stay until they are
 * replaced, and both setters overwrite one shared request tag.
 */
package com.didi.sdk.wxshare;

import com.didi.sdk.util.Singletons;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 分享回调监听器
 */
public class ShareResultDispatcher {

    private Callback callback = null;
    private RespListener respListener = null;

    /**
     * Holds the last tag set by either setter, so registering a listener also replaces the tag
     * that the callback was set with.
     */
    private String requestTag;

    private ShareResultDispatcher() {

    }

    public static ShareResultDispatcher getInstance() {
        return Singletons.getInstance(ShareResultDispatcher.class);
    }

    public void setCallback(String requestTag, Callback callback) {
        this.requestTag = requestTag;
        this.callback = callback;
    }

    public void setRespListener(String requestTag, RespListener respListener) {
        this.requestTag = requestTag;
        this.respListener = respListener;
    }

    public String getRequestTag() {
        return requestTag;
    }

    /**
     * The callback runs before the listener; a code not listed below skips the callback but still
     * reaches the listener.
     */
    public void dispatchResp(BaseResp baseResp) {
        if (callback != null) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callback.onSuccess(baseResp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel(baseResp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    callback.onError(baseResp.errCode);
                    break;
                default:
                    break;
            }
        }
        if (respListener != null) {
            respListener.onResp(baseResp);
        }
    }

    public interface Callback {
        void onCancel(int errorCode);

        void onError(int errorCode);

        void onSuccess(int errorCode);
    }

    public interface RespListener {
        void onResp(BaseResp baseResp);
    }

}
