/*
 * Builds the universal panel, then replaces the channel listener that the parent constructor set
 * with a BookingPrepayClickListener bound to this view.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;

/**
 * The prepay panel of a booked order: the universal prepay panel, whose channel taps are reported
 * as pay model 2.
 */
public class BookingPrepayView extends UniversalPrepayView {

    public BookingPrepayView(Context context) {
        super(context);
        payItemsView.setChannelListener(new BookingPrepayClickListener(this));
    }
}
