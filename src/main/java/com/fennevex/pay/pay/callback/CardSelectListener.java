/*
 * Implemented by the row; PayController forwards each card choice to it.
 */
package com.fennevex.pay.pay.callback;

import com.fennevex.pay.pay.model.FinPayCardItem;

/** Told of the card the user chose for the FinPay row. */
public interface CardSelectListener {
    void onCardSelected(FinPayCardItem cardItem);
}
