/*
 * Asks the input method manager to show the soft keyboard for the header's search edit field, with
 * no show flags; as a Runnable it can be posted to run later.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
class ShowSoftInputRunnable implements Runnable {
    final AddressHeaderView headerView;

    ShowSoftInputRunnable(AddressHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void run() {
        InputMethodManager imm =
                (InputMethodManager) headerView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(headerView.searchAddressEdit, 0);
    }
}
