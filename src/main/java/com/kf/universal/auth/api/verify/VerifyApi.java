package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.ninetysixjwgertym;
import com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz.ninetysixqfuyp;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.ninetysixagviol;
import com.didichuxing.foundation.rpc.annotation.ninetysixlnhos;
import com.didichuxing.foundation.rpc.annotation.ninetysixszompuxqe;
import com.didichuxing.foundation.rpc.annotation.ninetysixtwuxwq;
import com.didichuxing.foundation.rpc.annotation.ninetysixyofjxy;
import com.didichuxing.foundation.rpc.ninetysixmmmkpwjum;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

/**
 * 渠道校验相关接口
 */
@ninetysixyofjxy(ninetysixpzxnz = 30000L)
public interface VerifyApi extends ninetysixmmmkpwjum {

    /**
     * Every call is made asynchronously, and its result is delivered through the callback given as
     * the last argument.
     */
    @ninetysixqfuyp
    @ninetysixagviol(ninetysixpzxnz = "/v2/channel/list")
    @com.didichuxing.foundation.rpc.annotation.ninetysixgzeaa_2(ninetysixpzxnz = com.didichuxing.foundation.gson.ninetysixgzeaa_2.class)
    @ninetysixlnhos(ninetysixpzxnz = ninetysixjwgertym.class)
    Object listChannels(@com.didichuxing.foundation.rpc.annotation.ninetysixpzxnz_2(ninetysixpzxnz = "") @ninetysixtwuxwq(ninetysixpzxnz = "") Map<String, Object> params,
                        @ninetysixszompuxqe(ninetysixpzxnz = ThreadType.MAIN) ninetysixmmmkpwjum.ninetysixpzxnz_2<VerifyBean> callback);

    /**
     * Uses a different response annotation class than listChannels, so these four calls share one
     * response handling.
     */
    @ninetysixqfuyp
    @ninetysixagviol(ninetysixpzxnz = "/channel/bind")
    @com.didichuxing.foundation.rpc.annotation.ninetysixgzeaa_2(ninetysixpzxnz = com.didichuxing.foundation.gson.ninetysixgzeaa_2.class)
    @ninetysixlnhos(ninetysixpzxnz = com.didichuxing.foundation.net.rpc.http.ninetysixgwscu.class)
    Object bindChannel(@com.didichuxing.foundation.rpc.annotation.ninetysixpzxnz_2(ninetysixpzxnz = "") Map<String, Object> params,
                       @ninetysixszompuxqe(ninetysixpzxnz = ThreadType.MAIN) ninetysixmmmkpwjum.ninetysixpzxnz_2<BindUrlBean> callback);


    @ninetysixqfuyp
    @ninetysixagviol(ninetysixpzxnz = "/channel/identity/verify")
    @com.didichuxing.foundation.rpc.annotation.ninetysixgzeaa_2(ninetysixpzxnz = com.didichuxing.foundation.gson.ninetysixgzeaa_2.class)
    @ninetysixlnhos(ninetysixpzxnz = com.didichuxing.foundation.net.rpc.http.ninetysixgwscu.class)
    Object verifyIdentity(@com.didichuxing.foundation.rpc.annotation.ninetysixpzxnz_2(ninetysixpzxnz = "") Map<String, Object> params,
                          @ninetysixszompuxqe(ninetysixpzxnz = ThreadType.MAIN) ninetysixmmmkpwjum.ninetysixpzxnz_2<IdentityBean> callback);


    /**
     * Same body format as verifyIdentity but a versioned path; queryIdentity uses this endpoint.
     */
    @ninetysixqfuyp
    @ninetysixagviol(ninetysixpzxnz = "/v2/channel/identity/verify")
    @com.didichuxing.foundation.rpc.annotation.ninetysixgzeaa_2(ninetysixpzxnz = com.didichuxing.foundation.gson.ninetysixgzeaa_2.class)
    @ninetysixlnhos(ninetysixpzxnz = com.didichuxing.foundation.net.rpc.http.ninetysixgwscu.class)
    Object verifyIdentityV2(@com.didichuxing.foundation.rpc.annotation.ninetysixpzxnz_2(ninetysixpzxnz = "") Map<String, Object> params,
                            @ninetysixszompuxqe(ninetysixpzxnz = ThreadType.MAIN) ninetysixmmmkpwjum.ninetysixpzxnz_2<IdentityBean> callback);


    /**
     * Path is resolved against the common host, not the pay host, so it must be called through
     * commonApi.
     */
    @ninetysixqfuyp
    @ninetysixagviol(ninetysixpzxnz = "/webapp/platform/oauth2/code2UnionId")
    @com.didichuxing.foundation.rpc.annotation.ninetysixgzeaa_2(ninetysixpzxnz = com.didichuxing.foundation.gson.ninetysixgzeaa_2.class)
    @ninetysixlnhos(ninetysixpzxnz = com.didichuxing.foundation.net.rpc.http.ninetysixgwscu.class)
    Object codeToUnionId(@com.didichuxing.foundation.rpc.annotation.ninetysixpzxnz_2(ninetysixpzxnz = "") Map<String, Object> params,
                            @ninetysixszompuxqe(ninetysixpzxnz = ThreadType.MAIN) ninetysixmmmkpwjum.ninetysixpzxnz_2<UnionIdBean> callback);
}
