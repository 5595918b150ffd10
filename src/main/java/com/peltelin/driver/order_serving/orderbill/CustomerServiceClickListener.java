package com.peltelin.driver.order_serving.orderbill;

import android.view.View;

import com.peltelin.driver.util.NavigationUtil;

class CustomerServiceClickListener implements View.OnClickListener {
   final BaseBillFragment owner;

   CustomerServiceClickListener(BaseBillFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View v) {
      // getContext may be null once the fragment is detached.
      NavigationUtil.openCustomerService(this.owner.getContext());
   }
}
