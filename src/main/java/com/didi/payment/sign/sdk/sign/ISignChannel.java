/*
 * BasePayImpl calls sign from signByParam and onActivityResume from resume. onActivityResult and
 * isInstalled are left to each channel.
 */
package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;

/** A sign channel that runs its own page and is told of the host page's results and resumes. */
public interface ISignChannel {
    void sign(SignParam param, SignCallback callback);

    void onActivityResult(int resultCode);

    boolean isInstalled();

    void onActivityResume();
}
