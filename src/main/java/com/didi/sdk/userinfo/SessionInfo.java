/*
 * Exposes the logged-in session's access token and user uid to callers.
 */
package com.didi.sdk.userinfo;

public interface SessionInfo {

    /**
     * 登录成功凭证
     */
    String getAccessToken();

    /**
     * 用户Uid
     */
    String getUid();


}
