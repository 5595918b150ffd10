/*
 * Gets each broadcast meant for a bill page and passes the intent to the page's presenter, which
 * decides whether it concerns the page's order.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.order_serving.orderbill.presenter.BaseBillPresenter;

/**
 * Forwards each received intent to the bill presenter; broadcasts arriving before the presenter
 * exists, or after it is cleared, are dropped.
 */
class OrderBillReceiver extends BroadcastReceiver {
   final OrderBillFragment owner;

   OrderBillReceiver(OrderBillFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // The fragment's presenter field is read at each delivery, so the receiver always follows
      // whichever presenter the fragment holds at that moment.
      if (this.owner.presenter != null) {
         ((BaseBillPresenter)this.owner.presenter).handleIntent(intent);
      }

   }
}
