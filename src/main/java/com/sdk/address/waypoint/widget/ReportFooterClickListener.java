/*
 * Opens the report page from the clicked view's own context. The container is kept instead of its
 * param.
 */
package com.sdk.address.waypoint.widget;

import android.content.Intent;
import android.view.View;

import com.sdk.address.report.ReportPoiActivity;

/** The list footer opens the POI report page with the list's address param. */
class ReportFooterClickListener implements View.OnClickListener {

    final WayPointBottomAddressListContainer container;

    ReportFooterClickListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ReportPoiActivity.class);
        // The param is read at click time, so what gets sent is whatever the container holds then.
        intent.putExtra("ExtraAddressParam", container.addressParam);
        v.getContext().startActivity(intent);
    }
}
