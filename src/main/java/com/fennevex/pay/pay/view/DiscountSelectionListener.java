/*
 * Reacts to a discount pick by storing it on the pay view, then asking the pay controller to apply
 * the view's selected detail with the current request parameters.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.PayController;
import com.fennevex.pay.pay.core.OnDiscountSelectedListener;
import com.fennevex.pay.pay.model.FinPayDiscount;

class DiscountSelectionListener implements OnDiscountSelectedListener {
    final FinPayView view;

    DiscountSelectionListener(FinPayView finView) {
        this.view = finView;
    }

    @Override
    public void onDiscountSelected(FinPayDiscount discount) {
        // The field is set before getSelectedDetail is called, so anything that method reads from
        // it already sees the new choice.
        view.selectedDiscount = discount;
        PayController.getInstance().selectDiscount(view.getSelectedDetail(), PayController.getInstance().getCurrentParams());
    }
}
