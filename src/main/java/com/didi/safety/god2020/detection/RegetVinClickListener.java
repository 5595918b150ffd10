/*
 * Re-requests the vehicle VIN. A click shows the loading dialog, tracks CLICKREGETVIN, bumps the
 * host's regetVinCount, and asks NetService to re-fetch using the VIN from the upload response.
 * RegetVinCallback receives this listener so it can reach the dialog, response, button and message
 * view kept here.
 */
package com.didi.safety.god2020.detection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god2020.net.NetService;
import com.didi.sdk.view.dialog.LoadingDialogFragment;

class RegetVinClickListener implements View.OnClickListener {
    final Button regetButton;
    final  UploadResultPage host;
    final  LoadingDialogFragment loadingDialog;
    final  UploadResp2 resp;
    final  TextView messageView;

    RegetVinClickListener(UploadResultPage hostPage, LoadingDialogFragment dialog, UploadResp2 uploadResp, Button button,
                          TextView message) {
        host = hostPage;
        loadingDialog = dialog;
        resp = uploadResp;
        regetButton = button;
        messageView = message;
    }

    @Override
    public void onClick(View view) {
        loadingDialog.show(host.activity
                .getSupportFragmentManager(), "loading");
        UploadResultPage.trackEvent(host, "CLICKREGETVIN");
        // The counter rises before the request is sent, so it counts clicks and not successful
        // responses.
        host.regetVinCount++;
        NetService.getInstance()
                .regetVin(resp.vin,
                        new RegetVinCallback(this));
    }
}
