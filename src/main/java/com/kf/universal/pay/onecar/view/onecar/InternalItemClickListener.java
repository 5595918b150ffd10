/*
 * Click listener for one row of the internal pay list. It sets the row's content description to
 * the item name, then passes the captured position and item to the internal view's listener when
 * one is set.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

class InternalItemClickListener implements View.OnClickListener {
    final UniversalPayInternalView internalView;
    final View itemView;
    final UniversalPayItemModel item;
    final int position;

    InternalItemClickListener(UniversalPayInternalView universalPayInternalView, View view, UniversalPayItemModel universalPayItemModel, int i) {
        this.internalView = universalPayInternalView;
        this.itemView = view;
        this.item = universalPayItemModel;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The description goes on the row view captured at bind time, not on the clicked view v,
        // and is set even when no listener is attached.
        this.itemView.setContentDescription(this.item.name);
        if (this.internalView.listener != null) {
            this.internalView.listener.onItemClick(this.position, this.item);
        }
    }
}
