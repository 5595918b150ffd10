/*
 * Uses the shared card list view unchanged for the cashier's card list page.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;

/** The cashier's card list page. */
public class FinPayCardListView extends FinPayCardBaseView {
    public FinPayCardListView(Context context) {
        super(context);
    }
}
