/*
 * Each time it runs, requests the soft keyboard for the item's editText through the system
 * InputMethodManager, with no flags.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final WayPointCityAndAddressContainer container;


    ShowKeyboardRunnable(WayPointCityAndAddressContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) container.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(container.editText, 0);
    }


}
