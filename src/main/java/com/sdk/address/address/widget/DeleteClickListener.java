package com.sdk.address.address.widget;

import android.view.View;

/** The delete mark of an item: reveals the item's delete button. */
class DeleteClickListener implements View.OnClickListener {
    final CommonAddressItemView itemView;

    DeleteClickListener(CommonAddressItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.slideToHidden();
    }
}
