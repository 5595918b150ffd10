package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.ninetysixmmmkpwjum;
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
    void getVerifyInfo(ninetysixmmmkpwjum.ninetysixpzxnz_2<VerifyBean> callback);

    /**
     * get user verify list
     * @param appSource  app source id
     * @param token      user token
     * @param needVerify need verify
     */
    void verifyProduct(String appSource, String token, int unifiedId, boolean needVerify, int flow, ninetysixmmmkpwjum.ninetysixpzxnz_2<VerifyBean> callback);

    /**
     * 获取绑定地址
     * @param channelId channelId
     * @param token     token
     */
    void getBindUrl(int channelId, String token, ninetysixmmmkpwjum.ninetysixpzxnz_2<BindUrlBean> callback);


    /**
     * 身份校验
     * @param channelId         channelId
     * @param token             token
     * @param unifiedId unifiedId
     * @param opType            校验类型
     * @param authValue         校验值
     */
    void verifyIdentityByType(int channelId, String token, int unifiedId, int opType, String authValue, ninetysixmmmkpwjum.ninetysixpzxnz_2<IdentityBean> callback);


    /**
     * 身份校验
     * @param channelId channelId
     * @param unifiedId unifiedId
     * @param callback  callback
     */
    void queryIdentity(int channelId, int unifiedId, ninetysixmmmkpwjum.ninetysixpzxnz_2<IdentityBean> callback);


    /**
     * loginCode 转 unionId
     */
    void fetchUnionId(String appId, String loginCode, ninetysixmmmkpwjum.ninetysixpzxnz_2<UnionIdBean> callback);
}
