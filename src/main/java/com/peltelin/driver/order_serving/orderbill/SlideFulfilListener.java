/*
 * When the slider is pushed to its end, records a tracking event with the page name, the slider
 * text and the current serving order id. Only then does it tell the owning OrderBillFragment the
 * slide is done, so tracking reads sliderView before the fragment reacts.
 */
package com.peltelin.driver.order_serving.orderbill;

import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.api.serving.ServingManager;
import com.peltelin.driver.ui.slider.widget.OnSlideFulfilListener;
import com.peltelin.driver.util.EventTracker;

class SlideFulfilListener implements OnSlideFulfilListener {
   final OrderBillFragment owner;

   SlideFulfilListener(OrderBillFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onTouchSlidFulfil() {
      EventTracker.trackSlide(CrashReporter.getInstance().getPageName(this.owner), this.owner.sliderView.getSliderText(), ServingManager.getInstance().getServingStatus().getOrderId());
      this.owner.onSliderFulfilled();
   }
}
