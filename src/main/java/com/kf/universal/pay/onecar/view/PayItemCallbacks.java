/*
 * Declares one nested contract through which a panel reaches the view of any card it holds.
 */
package com.kf.universal.pay.onecar.view;

import android.view.View;

/**
 * What a pay panel asks of the cards it holds.
 */
public interface PayItemCallbacks {

    /** A card placed into a panel. */
    interface ItemView {
        View getView();
    }
}
