/*
 * Any click on the watched view asks the item to slide back to its origin position; the click is
 * not passed on anywhere else.
 */
package com.sdk.address.address.widget;

import android.view.View;

/**
 * item默认点击
 */
class ItemClickListener implements View.OnClickListener {
    final CommonAddressItemView itemView;

    ItemClickListener(CommonAddressItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.slideToOrigin();
    }
}
