/*
 * Both outcomes first dismiss the loading dialog of the re-read button's listener, whose page,
 * reply and views this callback shares.
 */
package com.didi.safety.god2020.detection;

import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.god.http.SafetyCallback;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god.http.UploadResp2;
import com.didi.sdk.util.ToastHelper;

/**
 * Handles the re-read VIN: a fresh read replaces the page's VIN and its message; a failed one is
 * told in a toast. Either way the re-read button goes once the page used up its re-reads.
 */
class RegetVinCallback extends SafetyCallback<SafetyResponse2<UploadResp2>, UploadResp2> {
    final RegetVinClickListener click;

    RegetVinCallback(RegetVinClickListener clickListener) {
        click = clickListener;
    }

    @Override
    public void onSuccess(UploadResp2 fresh) {
        click.loadingDialog.dismiss();
        // The VIN is written into the reply object the listener holds, so anything that later
        // reads that object sees the fresh VIN.
        click.resp.vin = fresh.vin;
        click.messageView.setText(click.host.activity.getString(R.string.verify5_result_body, fresh.vin));
        hideWhenUsedUp();
    }

    @Override
    public void onFailure(int code, String msg) {
        click.loadingDialog.dismiss();
        ToastHelper.show(click.host.activity, click.host.activity.getString(R.string.god11_reget_vin_failed));
        hideWhenUsedUp();
    }

    private void hideWhenUsedUp() {
        // The count lives on the page and is not changed here. With MAX_REGET_VIN at 2, the button
        // is hidden once the count reaches 2.
        if (click.host.regetVinCount >= UploadResultPage.MAX_REGET_VIN) {
            click.regetButton.setVisibility(View.GONE);
        }
    }
}
