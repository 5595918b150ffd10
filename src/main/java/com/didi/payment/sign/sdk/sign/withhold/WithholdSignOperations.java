/*
 * signByParam asks SignManager for the channel's sign page. An error goes straight to notifyError,
 * and a success goes to openSignPage. openSignPage launches the link, flags the flow as signing
 * and notifies finish. The next resume clears the flag and calls restart, so each launched page is
 * polled once.
 */
package com.didi.payment.sign.sdk.sign.withhold;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSignPresenter;
import com.didi.payment.sign.sdk.sign.SignManager;

/**
 * Withhold (134): the wallet hands back the channel's sign page, which is opened as a link; when
 * the user comes back the contract's status is polled.
 */
public class WithholdSignOperations extends BaseSignPresenter {
    /**
     * Set only after a successful launch; the first resume clears it.
     */
    private boolean signing;

    public WithholdSignOperations(Context context) {
        super(context);
        count = 134;
    }

    @Override
    public void setStep(int step) {
    }

    @Override
    public void signByParam(SignParam param, SignOpenCallbacks.StatusListener callback) {
        this.listener = callback;
        manager.sign(param.channelId, param.bindType, param.appId, null, new SignManager.SignCallback() {
            @Override
            public void onError(int errno, String err) {
                notifyError(errno, err);
            }

            @Override
            public void onSuccess(SignResult result) {
                openSignPage(result);
            }
        });
    }

    void openSignPage(SignResult result) {
        if (TextUtils.isEmpty(result.newSignUrl)) {
            // An empty link reports -8 and leaves signing false, so a later resume does nothing.
            notifyError(-8, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.newSignUrl));
        // NEW_TASK is required when starting an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Reports -1 when no app handles the link or the launch fails in any other way.
            notifyError(-1, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }
        signing = true;
        notifyFinish();
    }

    @Override
    public void resume() {
        if (signing) {
            signing = false;
            // Clearing the flag first means a second resume does not restart again.
            restart();
        }
    }

    @Override
    public void finish() {
        stop();
    }

    @Override
    public boolean isSigning() {
        return signing;
    }
}
