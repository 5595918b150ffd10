/*
 * Handles the appeal submit reply for PhotoSubmitAct. It dismisses the loading view and then, by
 * reply code, shows the success dialog, opens AppealResultAct, or shows a failure toast. Both
 * paths return at once while the activity is finishing, so a reply that arrives after the page
 * closed touches no views.
 */
package com.didi.security.diface.appeal.activity;

import com.didi.sdk.util.ToastHelper;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.model.SubmitResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;

class PhotoSubmitCallback extends AbsHttpCallback<BaseResult> {

    final DiSafetyLoading loading;
    final PhotoSubmitAct activity;

    PhotoSubmitCallback(PhotoSubmitAct activity, DiSafetyLoading loadingView) {
        this.activity = activity;
        loading = loadingView;
    }

    @Override
    public void onSuccess(BaseResult result) {
        // The cast requires the HTTP layer to have produced a SubmitResult; any other BaseResult
        // type throws ClassCastException.
        SubmitResult submitResult = (SubmitResult) result;
        handleResult(submitResult);
    }

    public void handleResult(SubmitResult submitResult) {
        if (activity.isFinishing()) {
            return;
        }

        loading.dismiss();

        int errNo = submitResult.data.code;
        String msg = submitResult.data.message;
        String[] keys = null;

        // highlightKeys is read only when result is present; otherwise keys stays null when passed
        // to AppealResultAct.
        if (submitResult.data.result != null) {
            keys = submitResult.data.result.highlightKeys;
        }

        // 100000 keeps this page open under the success dialog. 100001 opens AppealResultAct with
        // 2, the message and the keys, then finishes this page. Any other code goes to onFailed.
        if (errNo == 100000) {
            activity.showSuccessDialog();
        } else if (errNo == 100001) {
            AppealResultAct.start(activity, 2, msg, keys);
            activity.finish();
        } else {
            // Server-side error codes share the network failure path, so the toast is the same and
            // msg is not shown.
            onFailed(errNo, msg);
        }
    }

    @Override
    public void onFailed(int errNo, String errMsg) {
        if (activity.isFinishing()) {
            return;
        }

        loading.dismiss();
        // The toast text is fixed, and neither errNo nor errMsg appears in it.
        ToastHelper.show(activity, activity.getString(R.string.df_appeal_materials_submit_failed_msg), R.drawable.onesdk_submit_failed_icon);

    }

}
