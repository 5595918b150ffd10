/*
 * Both callbacks also get the entry activity, so a handler can use it as a context or finish it.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Told of what WeChat sends back to the app's WeChat entry screen. */
public interface WechatEntryHandler {

    void onReq(BaseReq req, Activity activity);

    void onResp(BaseResp resp, Activity activity);
}
