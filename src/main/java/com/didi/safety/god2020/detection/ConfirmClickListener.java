/*
 * Keeps the title, button, content view, upload response and result callbacks captured when the
 * result views were set up. On click it hands them all back to UploadResultPage.updateResultViews
 * with a trailing false flag.
 */
package com.didi.safety.god2020.detection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god.ui.result.ResultCallback;
import com.didi.safety.god.ui.result.ResultListener;

class ConfirmClickListener implements View.OnClickListener {
    final UploadResultPage host;
    final TextView titleView;
    final Button button;
    final View view;
    final UploadResp2 resp;
    final  ResultCallback uiCallback;
    final ResultListener uiListener;

    ConfirmClickListener(UploadResultPage hostPage, TextView title, Button confirmButton, View contentView,
                         UploadResp2 uploadResp, ResultCallback callback, ResultListener listener) {
        host = hostPage;
        titleView = title;
        button = confirmButton;
        view = contentView;
        resp = uploadResp;
        uiCallback = callback;
        uiListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The onClick parameter shadows the field, so this.view is the captured content view and
        // not the clicked one.
        host.updateResultViews(titleView, button,
                this.view, resp, uiCallback, uiListener, false);
    }
}
