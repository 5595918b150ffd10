/*
 * Handles the identity-check response for IdentityVerifyFragment. On success it hides the loading
 * indicator, opens the credit-auth page and finishes the activity. On failure or error it only
 * hides the indicator, and it shows a toast when the server sent a message.
 */
package com.garmetro.finance.hebe.actualpay;

import android.text.TextUtils;

import com.didi.sdk.util.ToastHelper;
import com.garmetro.finance.hebe.net.HebeCallback;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.DeviceUtils;
import com.garmetro.finance.hebe.util.HebeAuthUtils;

class VerifyCallback implements HebeCallback<HebeUnifyResponse> {
    final IdentityVerifyFragment fragment;

    VerifyCallback(IdentityVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HebeUnifyResponse result) {
        // A success that arrives after the fragment is gone is dropped, and the indicator is left
        // as it is.
        if (!fragment.isAlive()) {
            return;
        }
        // 1 hides the loading indicator
        fragment.setLoading(1);
        String url;
        // Debuggable builds go to the test host and all others go to the production host; both get
        // a channel id appended.
        if (com.didi.onehybrid.ninetysixjwgertym.DebugEnvironment.isDebuggable(fragment.activity)){
            url = DeviceUtils.appendChannelId("http://hebe-test.example:9118" + "/hebe" + "?plantform=lorretro&hebe_from=hebepaysdk&hebe_goto=face&utm_source=pigApp&utm_medium=pigPay&utm_campaign=checkstand&utm_content=addNewCard");
        }else {
            url = DeviceUtils.appendChannelId("https://hebe.example/hebe" + "?plantform=lorretro&hebe_from=hebepaysdk&hebe_goto=face&utm_source=pigApp&utm_medium=pigPay&utm_campaign=checkstand&utm_content=addNewCard");
        }

        HebeAuthUtils.startCreditAuth(fragment.activity, url, new VerifyListener(this));
        // The activity finishes right after the hand-off, so VerifyListener, not this screen,
        // reports the final outcome.
        fragment.activity.finish();
    }

    @Override
    public void onFailure(HebeUnifyResponse result) {
        fragment.setLoading(1);
        if (!TextUtils.isEmpty(result.errorMsg)) {
            ToastHelper.showToast(fragment.activity, result.errorMsg);
        }
    }

    @Override
    public void onError() {
        fragment.setLoading(1);
    }
}
