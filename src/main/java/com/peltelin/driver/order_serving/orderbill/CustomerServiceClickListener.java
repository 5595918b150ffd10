/*
 * Opens the customer-service contact screen through ContactService when the bill's
 * customer-service title is tapped. It passes the owner's activity and a null second argument.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.view.View;

import com.didi.sdk.business.api.ContactService;

class CustomerServiceClickListener implements View.OnClickListener {
   final BaseBillFragment owner;

   CustomerServiceClickListener(BaseBillFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View v) {
      // getActivity may be null once the fragment is detached.
      ContactService.getInstance().openContact(this.owner.getActivity(), null);
   }
}
