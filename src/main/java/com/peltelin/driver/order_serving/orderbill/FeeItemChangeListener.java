/*
 * Relays a change in any fee item to the fragment's current presenter as onBillItemChanged. The
 * change is dropped when the fragment has no presenter.
 */
package com.peltelin.driver.order_serving.orderbill;

import com.peltelin.driver.order_serving.orderbill.presenter.BaseBillPresenter;
import com.peltelin.driver.order_serving.orderbill.view.EndChargeBillItemView;

class FeeItemChangeListener implements EndChargeBillItemView.OnBillItemListener {
   final BaseBillFragment owner;

   FeeItemChangeListener(BaseBillFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onItemChanged() {
      BaseBillPresenter presenter = this.owner.getPresenter();
      if (presenter != null) {
         presenter.onBillItemChanged();
      }

   }
}
