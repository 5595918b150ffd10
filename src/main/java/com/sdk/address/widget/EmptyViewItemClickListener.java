/*
 * Routes taps on the empty view's list rows to EmptyView's callbacks by row type. Tip rows go to
 * emptyClickListener with the tapped view, while start and address rows pass item.address to
 * onAddressSelected.
 */
package com.sdk.address.widget;

import android.view.View;
import android.widget.AdapterView;

// 适配器的对应的itemClick监听器
class EmptyViewItemClickListener implements AdapterView.OnItemClickListener {
    final EmptyView emptyView;


    EmptyViewItemClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter must return EmptyViewItem objects; any exception here, including a
            // failed cast, is caught and the tap is ignored.
            EmptyViewItem item = (EmptyViewItem) parent.getAdapter().getItem(position);
            if (item != null) {
                if (item.emptyViewType == EmptyViewItem.TYPE_TIP) {
                    if (emptyView.emptyClickListener != null) {
                        emptyView.emptyClickListener.onClick(view);
                    }
                } else if (item.emptyViewType == EmptyViewItem.TYPE_START) {
                    // The address may be null for a start row built without one, and it is passed
                    // on as is.
                    if (emptyView.emptyAddressListener != null) {
                        emptyView.emptyAddressListener.onAddressSelected(item.address);
                    }
                } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS && emptyView.emptyAddressListener != null) {
                    emptyView.emptyAddressListener.onAddressSelected(item.address);
                }
            }
        } catch (Exception e) {
        }
    }
}
