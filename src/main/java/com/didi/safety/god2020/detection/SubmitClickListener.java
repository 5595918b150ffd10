/*
 * Handles the submit button. A click shows the loading dialog, tracks SUBMIT, and asks NetService
 * to check the X1 rule for the uploaded brand and series. The title, body and two buttons held
 * here are not used on click; RuleCheckCallback uses them to show failure details and rewire the
 * buttons, and uses the dialog to dismiss it.
 */
package com.didi.safety.god2020.detection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god2020.net.NetService;
import com.didi.sdk.view.dialog.LoadingDialogFragment;

import java.util.HashMap;
import java.util.Map;

class SubmitClickListener implements View.OnClickListener {
    final  Button firstButton;
    final  TextView bodyView;
    final  TextView titleView;
    final  Button secondButton;
    final  UploadResultPage host;
    final  UploadResp2 resp;
    final  LoadingDialogFragment loadingDialog;

    SubmitClickListener(UploadResultPage hostPage, LoadingDialogFragment dialog, UploadResp2 uploadResp, TextView title,
                        TextView body, Button first, Button second) {
        host = hostPage;
        loadingDialog = dialog;
        resp = uploadResp;
        titleView = title;
        bodyView = body;
        firstButton = first;
        secondButton = second;
    }

    @Override
    public void onClick(View view) {
        loadingDialog.show(host.activity
                .getSupportFragmentManager(), "loading");
        UploadResultPage.trackEvent(host, "SUBMIT");
        // A new map is built per click so repeated submits each report their own fields.
        // RuleCheckCallback later adds the outcome to it.
        Map params = new HashMap<>();
        params.put("cmd", "X1RuleCheck");
        params.put("collectType", host.cardInfo.getCardName());
        NetService.getInstance()
                .checkX1Rule(resp.brandId, resp.seriesId,
                        new RuleCheckCallback(this, params));
    }
}
