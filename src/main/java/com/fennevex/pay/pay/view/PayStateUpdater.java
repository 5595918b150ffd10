/*
 * Applies a pay-state result to a FinPayView. The selected flag drives the radio image and detail
 * area; a successful result with a model rebinds the display and extra info and the title;
 * otherwise a selected view shows its error state. The view is then notified in every case.
 */
package com.fennevex.pay.pay.view;

import android.view.View;

import com.didi.pay.R;
import com.fennevex.pay.pay.core.PayStateCallback;
import com.fennevex.pay.pay.model.FinPayViewDisplayInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;

class PayStateUpdater implements PayStateCallback {
    final FinPayView view;

    PayStateUpdater(FinPayView finPayView) {
        this.view = finPayView;
    }

    @Override
    public void onStateUpdated(FinPaySDKCode sdkCode, FinPayViewDisplayInfo updateStateModel) {
        // The selected flag sets the detail area, its divider and the radio image first; the
        // failure branch below may hide the detail again.
        view.detailLayout.setVisibility(view.selected ? View.VISIBLE : View.GONE);
        view.detailLine.setVisibility(view.selected ? View.VISIBLE : View.GONE);
        view.radioButton.setBackgroundResource(view.selected ? R.mipmap.fin_pay_view_radiobtn_selected : R.mipmap.fin_pay_view_radiobtn_normal);

        if (sdkCode == FinPaySDKCode.Success && updateStateModel != null) {
            // 不管控件是否选中都发生相应的更新
            view.errorView.setVisibility(View.GONE);
            view.bindDisplayInfo(updateStateModel);
            view.bindExtraInfo(updateStateModel);
            // When extra_info is null the current title text is read back, so the title stays
            // unchanged.
            String payMethod = updateStateModel.extra_info == null ? view.titleView.getText().toString() : updateStateModel.extra_info.header;
            view.titleView.setText(payMethod);
        } else if (view.selected) {
            view.errorView.setVisibility(View.VISIBLE);
            view.detailLayout.setVisibility(View.GONE);
            view.detailLine.setVisibility(View.GONE);
        }
        // Reached on every path, so the model passed here may be null.
        view.onPayStateChanged(updateStateModel);
    }
}
