/*
 * Receives the X1 rule-check result started by SubmitClickListener. Both outcomes complete the
 * shared params map, report it and dismiss the loading dialog. Success goes straight to
 * host.onRuleCheckPassed. On failure, codes 100009, 100010 and 100011 write the result's title and
 * body into the submit listener's views and rewire its two buttons with code-specific listeners,
 * code 100008 opens a dialog instead, and any other code is only reported.
 */
package com.didi.safety.god2020.detection;

import android.text.Html;

import com.didi.safety.god.R;
import com.didi.safety.god.http.LogReporter;
import com.didi.safety.god.http.SafetyCallback;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god.http.X1RuleCheckResp2;
import com.didi.safety.god.util.LogUtils;

import java.util.Map;

class RuleCheckCallback extends
        SafetyCallback<SafetyResponse2<X1RuleCheckResp2>, X1RuleCheckResp2> {
    final Map params;
    final SubmitClickListener submit;

    RuleCheckCallback(SubmitClickListener submitListener, Map reportParams) {
        submit = submitListener;
        params = reportParams;
    }

    @Override
    public void onSuccess(X1RuleCheckResp2 x1RuleCheckResp) {
        // Success always records apiCode 100000, the same value OcrCallback treats as success.
        params.put("apiCode", 100000);
        params.put("code", 1);
        LogReporter.report(params);

        submit.loadingDialog.dismiss();
        submit.host.onRuleCheckPassed();
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtils
                .d("x1RuleCheck onFailed, code===" + code
                        + ", msg=" + msg);
        // Network errors are recorded as code 3 with no apiCode. Any other failure stores the
        // server code as apiCode and records code 2.
        if (isNetworkError(code)) {
            params.put("code", 3);
        } else {
            params.put("apiCode", code);
            params.put("code", 2);
        }

        params.put("errMsg", msg);
        LogReporter.report(params);

        submit.loadingDialog.dismiss();

        // The title and body stay empty when the failure carries no result object.
        String title = "";
        String body = "";
        if (result != null) {
            title = ((X1RuleCheckResp2)result).title;
            body = ((X1RuleCheckResp2)result).body;
        }

        LogUtils
                .d("x1RuleCheck, title===" + title
                        + ", body=" + body);

        // 100009: the first button switches to a different car, the second restarts detection.
        if (code == 100009) {
            submit.titleView.setText(title);
            submit.bodyView.setText(Html.fromHtml(body));
            submit.firstButton.setText("换车绑定");
            submit.firstButton
                    .setOnClickListener(new ChangeCarClickListener(this));
            submit.secondButton.setText(R.string.safety_god_redetect_btn_text);
            submit.secondButton
                    .setOnClickListener(new RedetectClickListener(this));
        } else if (code == 100010) {
            // 100010: the first button retries detection, the second continues the submission
            // despite the warning.
            submit.titleView.setText(title);
            submit.bodyView.setText(Html.fromHtml(body));
            submit.firstButton.setText(R.string.safety_god_redetect_btn_text);
            submit.firstButton.setOnClickListener(new RetryDetectClickListener(this));
            submit.secondButton.setText("继续提交");
            submit.secondButton
                    .setOnClickListener(new ContinueSubmitClickListener(this));
        } else if (code == 100011) {
            // 100011: the first button recaptures, the second offers renting or buying to join.
            submit.titleView.setText(title);
            submit.bodyView.setText(Html.fromHtml(body));
            submit.firstButton.setText(R.string.safety_god_redetect_btn_text);
            submit.firstButton
                    .setOnClickListener(new RecaptureClickListener(this));
            submit.secondButton.setText("租车/购车加盟");
            submit.secondButton
                    .setOnClickListener(new JoinFleetClickListener(this));
        } else if (code == 100008) {
            // 100008 shows the title and body in a dialog and leaves the views and buttons
            // unchanged.
            UploadResultPage.showRuleCheckDialog(submit.host, title, body);
        }
    }
}
