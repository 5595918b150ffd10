/*
 * Opens the fee-detail web page for the host view's order, with the URL taken from the
 * "fee_detail_url" config value and a title from the order_cost_detail_check string. It falls back
 * to a toast when the order id, presenter or model is missing.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

import com.didi.sdk.business.api.WebOptions;
import com.didi.sdk.business.api.WebService;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.util.ConfigUtil;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil2;

class FeeDetailClickListener implements View.OnClickListener {
    final TripEndNormalView host;

    FeeDetailClickListener(TripEndNormalView llm) {
        this.host = llm;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Any of the three missing shows the tips_not_mingxi toast and opens nothing.
        if (this.host.orderId == null || this.host.presenter == null || this.host.presenter.getModel() == null) {
            ToastUtil2.show(R.string.tips_not_mingxi);
            return;
        }
        String oid = this.host.orderId;
        // A missing activity returns silently with no toast, unlike the checks above.
        if (this.host.getActivity() != null) {
            // Builds the page query; for an order id of 123 it becomes "oid=123".
            StringBuilder sb = new StringBuilder();
            sb.append("oid=");
            sb.append(oid);
            WebService.getInstance().openWebPage(DriverApplication.getApplication(), ConfigUtil.getValue("fee_detail_url"), new WebOptions.Params.Builder().setTitle(StringUtils.getString(this.host.getActivity(), R.string.order_cost_detail_check)).setQuery(sb.toString()).build());
        }
    }
}
