/*
 * Passes a tap on the empty view's error layout to its emptyClickListener, but only while
 * errorViewClickEnabled is set and a listener is present; otherwise the tap is ignored.
 */
package com.sdk.address.widget;

import android.view.View;

/** A tap on the error message retries, when the error view allows it. */
class ErrorLayoutClickListener implements View.OnClickListener {
    final EmptyView emptyView;

    ErrorLayoutClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        if (emptyView.errorViewClickEnabled && emptyView.emptyClickListener != null) {
            emptyView.emptyClickListener.onClick(v);
        }
    }
}
