/*
 * Forwards a tap on the bill screen's back view to the fragment's presenter. The tap is ignored
 * when the fragment has no presenter.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.view.View;

import com.peltelin.driver.order_serving.orderbill.presenter.BaseBillPresenter;

class BackClickListener implements View.OnClickListener {
   final BaseBillFragment owner;

   BackClickListener(BaseBillFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View v) {
      BaseBillPresenter presenter = this.owner.getPresenter();
      if (presenter != null) {
         presenter.onBackClick();
      }

   }
}
