/*
 * Switches the header view to address editing whenever the watched view gains focus; a focus loss
 * calls nothing on the header.
 */
package com.sdk.address.address.widget;

import android.view.View;

/**
 * 获取焦点监听
 */
class AddressHeaderFocusListener implements View.OnFocusChangeListener {
    final AddressHeaderView headerView;

    AddressHeaderFocusListener(AddressHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onFocusChange(View v, boolean is) {
        if (is) {
            headerView.showAddressEdit();
        }
    }
}
