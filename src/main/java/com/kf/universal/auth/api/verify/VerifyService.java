package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

/**
 * Each method returns nothing directly; results and errors reach the caller only through the
 * callback.
 */
public interface VerifyService {

    /**
     *  获取校验信息
     */
    void getVerifyInfo(RpcService.Callback<VerifyBean> callback);

    /**
     * get user verify list
     * @param appSource  app source id
     * @param token      user token
     * @param needVerify need verify
     */
    void verifyProduct(String appSource, String token, int unifiedId, boolean needVerify, int flow, RpcService.Callback<VerifyBean> callback);

    /**
     * 获取绑定地址
     * @param channelId channelId
     * @param token     token
     */
    void getBindUrl(int channelId, String token, RpcService.Callback<BindUrlBean> callback);


    /**
     * 身份校验
     * @param channelId         channelId
     * @param token             token
     * @param unifiedId unifiedId
     * @param opType            校验类型
     * @param authValue         校验值
     */
    void verifyIdentityByType(int channelId, String token, int unifiedId, int opType, String authValue, RpcService.Callback<IdentityBean> callback);


    /**
     * 身份校验
     * @param channelId channelId
     * @param unifiedId unifiedId
     * @param callback  callback
     */
    void queryIdentity(int channelId, int unifiedId, RpcService.Callback<IdentityBean> callback);


    /**
     * loginCode 转 unionId
     */
    void fetchUnionId(String appId, String loginCode, RpcService.Callback<UnionIdBean> callback);
}
