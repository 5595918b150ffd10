/*
 * Builds the bill page's views in code and gives them ids before the base class runs bindViews and
 * bindListeners on the root. The presenter is built from the fragment's arguments and reports the
 * bill through bindPresenter, which fills the fee list. A full slide asks the presenter to finish
 * the order. A receiver that is registered with the view and unregistered when the view is
 * destroyed hears the two cancel actions.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.model.BillInfo;
import com.peltelin.driver.order_serving.orderbill.presenter.OrderBillPresenter;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.sdk.address.util.DensityUtil;

/**
 * The bill page of an ended order (opened with the end-charge bundle): title bar, the bill's fee
 * list and the slider that confirms the bill, which finishes the order; the page leaves when its
 * order is cancelled.
 */
public class OrderBillFragment extends BaseBillFragment<OrderBillPresenter> {
   SliderBottom sliderView;
   /**
    * Created with the fragment, so the same instance is registered in onCreateViewImpl and
    * unregistered in onDestroyViewImpl.
    */
   private final BroadcastReceiver receiver = new OrderBillReceiver(this);

   @Override
   protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Context context = inflater.getContext();
      LinearLayout root = new LinearLayout(context);
      root.setOrientation(LinearLayout.VERTICAL);
      LinearLayout titleBar = new LinearLayout(context);
      TextView back = textView(context, R.id.order_fragment_bill_title_back);
      back.setText(R.string.order_bill_back);
      titleBar.addView(back);
      titleBar.addView(textView(context, R.id.order_fragment_bill_title_txt));
      titleBar.addView(textView(context, R.id.order_fragment_bill_title_customer));
      root.addView(titleBar);
      root.addView(textView(context, R.id.order_fragment_bill_fee_title));
      LinearLayout feeList = new LinearLayout(context);
      feeList.setOrientation(LinearLayout.VERTICAL);
      feeList.setId(R.id.order_fragment_bill_fee_list);
      root.addView(feeList);
      sliderView = new SliderBottom(context);
      sliderView.setSliderText(context.getString(R.string.title_finish_order));
      root.addView(sliderView);
      // Runs only after every view with an id is in the tree, and before initAndRegister.
      bindViews(root);
      bindListeners();
      sliderView.setViewListener(new SlideFulfilListener(this));
      initAndRegister();
      // Registered on each view creation and unregistered on each view destruction, so a recreated
      // view never holds two registrations.
      BroadcastHelper.registerReceiver(receiver, "action_order_canceled_by_driver", "action_order_cancel_by_passenger");
      return root;
   }

   @Override
   protected void onDestroyViewImpl() {
      BroadcastHelper.unregisterReceiver(receiver);
   }

   private static TextView textView(Context context, int id) {
      TextView view = new TextView(context);
      view.setId(id);
      // Gives 12 dp of padding on every side, converted to pixels for this screen's density.
      int padding = DensityUtil.dip2px(context, 12.0F);
      view.setPadding(padding, padding, padding, padding);
      return view;
   }

   @Override
   protected OrderBillPresenter createPresenter() {
      // Built from the arguments the page was opened with.
      return new OrderBillPresenter(getContext(), getArguments());
   }

   @Override
   public void bindPresenter(BillInfo billInfo) {
      // Only the bill's order id and fee items are used here.
      showFeeList(billInfo.orderId, billInfo.feeInfos);
   }

   /** The driver slid the bill's slider all the way: the bill is confirmed and the order finished. */
   void onSliderFulfilled() {
      // Hands the finish to the presenter, which holds the order from the page's arguments.
      getPresenter().finishOrder();
   }
}
