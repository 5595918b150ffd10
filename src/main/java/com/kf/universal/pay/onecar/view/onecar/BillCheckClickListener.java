/*
 * Toggles the bill detail view between expanded and collapsed on each click, then reports the new
 * state to tracking. The expanded flag lives on the detail view and is flipped first, so both the
 * visibility branch and the tracked value read the state after the click.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.base.track.TrackHelper;

import java.util.HashMap;
import java.util.Map;

class BillCheckClickListener implements View.OnClickListener {
    final UniversalPayBillDetailView detailView;

    BillCheckClickListener(UniversalPayBillDetailView universalPayBillDetailView) {
        this.detailView = universalPayBillDetailView;
    }

    @Override
    public void onClick(View v) {
        this.detailView.expanded = !this.detailView.expanded;
        if (this.detailView.expanded) {
            this.detailView.showSections();
            // Expanding hides the divider (8 is View.GONE).
            this.detailView.divider.setVisibility(8);
        } else {
            // Collapsing hides the sections again and brings the divider back (0 is View.VISIBLE).
            this.detailView.resetLayout();
            this.detailView.divider.setVisibility(0);
        }
        Map<String, Object> params = new HashMap();
        // bill_status is 2 after expanding and 1 after collapsing; a click on a collapsed view
        // flips expanded to true and sends 2.
        int i = 2;
        String str = "bill_status";
        UniversalPayBillDetailView universalPayBillDetailView = this.detailView;
        if (!universalPayBillDetailView.expanded) {
            i = 1;
        }
        params.put(str, Integer.valueOf(i));
        TrackHelper.track("kf_pay_page_bill_ck", params);
    }
}
