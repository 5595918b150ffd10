package com.peltelin.driver.order_serving.orderbill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.model.BillInfo;
import com.peltelin.driver.order_serving.orderbill.presenter.BaseBillPresenter;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

/**
 * The bill page of an ended order (PageRouter.route(Bundle, navigator) opens it with the end-charge
 * bundle): title bar, fee list and the slider that confirms the bill; the slide leaves the page.
 */
public class OrderBillFragment extends BaseBillFragment<BaseBillPresenter> {
   SliderBottom sliderView;

   @Override
   protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Context context = inflater.getContext();
      LinearLayout root = new LinearLayout(context);
      root.setOrientation(LinearLayout.VERTICAL);
      LinearLayout titleBar = new LinearLayout(context);
      titleBar.addView(textView(context, R.id.order_fragment_bill_title_back));
      titleBar.addView(textView(context, R.id.order_fragment_bill_title_txt));
      titleBar.addView(textView(context, R.id.order_fragment_bill_title_customer));
      root.addView(titleBar);
      root.addView(textView(context, R.id.order_fragment_bill_fee_title));
      LinearLayout feeList = new LinearLayout(context);
      feeList.setOrientation(LinearLayout.VERTICAL);
      feeList.setId(R.id.order_fragment_bill_fee_list);
      root.addView(feeList);
      sliderView = new SliderBottom(context);
      root.addView(sliderView);
      bindViews(root);
      bindListeners();
      sliderView.setViewListener(new SlideFulfilListener(this));
      initAndRegister();
      return root;
   }

   private static TextView textView(Context context, int id) {
      TextView view = new TextView(context);
      view.setId(id);
      return view;
   }

   @Override
   public void bindPresenter(BillInfo billInfo) {
   }

   /** The driver slid the bill's slider all the way: the bill is confirmed and the page left. */
   void onSliderFulfilled() {
      FragmentActivity activity = getActivity();
      if (activity != null) {
         activity.onBackPressed();
      }
   }
}
