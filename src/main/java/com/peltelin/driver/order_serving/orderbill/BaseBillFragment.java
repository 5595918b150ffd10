/*
 * Base screen for an order bill. It looks up the title bar, the customer-service entry and the fee
 * list, and wires their clicks to small listener classes that call back into the fragment. The fee
 * list is filled with one EndChargeBillItemView per labelled fee. Subclasses supply the presenter
 * via createPresenter and implement bindPresenter to feed it bill data. bindViews must run before
 * bindListeners, since the listeners attach to the views it looks up.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.view.base.BaseFragment;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.model.BillInfo;
import com.peltelin.driver.order_serving.orderbill.presenter.BaseBillPresenter;
import com.peltelin.driver.order_serving.orderbill.view.EndChargeBillItemView;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.util.StringUtils;
import com.sdk.address.util.DensityUtil;

import java.util.List;

public abstract class BaseBillFragment<P extends BaseBillPresenter> extends BaseFragment {
   protected TextView customerTitle;
   protected LinearLayout feeList;
   protected TextView feeTitle;
   /**
    * One listener instance is shared by every fee item, so a change in any item reaches the
    * presenter as onBillItemChanged.
    */
   private EndChargeBillItemView.OnBillItemListener feeItemListener = new FeeItemChangeListener(this);
   protected View backView;
   protected TextView titleText;

   @Override
   protected PresenterGroup onCreateTopPresenter() {
      return this.createPresenter();
   }

   /**
    * Unchecked cast of the base presenter. It is null unless createPresenter is overridden, which
    * is why each listener checks for null.
    */
   P getPresenter() {
      return (P) this.presenter;
   }

   public void initAndRegister() {
      this.hideKeyboard(this.getActivity());
      CrashReporter.getInstance().register(this);
   }

   public void hideKeyboard(Activity act) {
      if (act != null) {
         InputMethodManager imm = (InputMethodManager)act.getSystemService("input_method");
         View view = act.getCurrentFocus();
         // Nothing happens when no view has focus or the focused view has no window token, because
         // hideSoftInputFromWindow needs that token.
         if (view != null) {
            IBinder binder = view.getWindowToken();
            if (binder != null) {
               imm.hideSoftInputFromWindow(binder, 0);
            }
         }
      }
   }

   @Override
   protected void onResumeImpl() {
      // The concrete subclass name is logged, so the log shows which bill screen resumed or
      // paused.
      ApiLogger.getInstance().log(this.getClass().getName() + " onResume");
   }

   @Override
   protected void onPauseImpl() {
      ApiLogger.getInstance().log(this.getClass().getName() + " onPauseImpl");
   }

   protected void bindViews(View rootView) {
      this.backView = rootView.findViewById(R.id.order_fragment_bill_title_back);
      this.customerTitle = rootView.findViewById(R.id.order_fragment_bill_title_customer);
      this.feeList = rootView.findViewById(R.id.order_fragment_bill_fee_list);
      this.feeTitle = rootView.findViewById(R.id.order_fragment_bill_fee_title);
      this.titleText = (TextView)rootView.findViewById(R.id.order_fragment_bill_title_txt);
      this.titleText.setText(R.string.title_finish_order);
      this.customerTitle.setText(R.string.customer_service_entrance_default_title);
   }

   protected void bindListeners() {
      this.backView.setOnClickListener(new BackClickListener(this));
      this.customerTitle.setOnClickListener(new CustomerServiceClickListener(this));
   }

   public abstract void bindPresenter(BillInfo billInfo);

   public void showFeeList(String orderId, List<NOrderEndChargeResponse.OrderFeeInfo> feeInfos) {
      // A null or empty list returns early and keeps the items already shown. Otherwise old items
      // are removed before the new ones are added.
      if (feeInfos != null && feeInfos.size() != 0) {
         this.feeList.removeAllViews();

         for(int i = 0; i < feeInfos.size(); ++i) {
            NOrderEndChargeResponse.OrderFeeInfo feeInfo = feeInfos.get(i);
            // Null entries and entries with an empty fee_label get no view.
            if (feeInfo != null && !StringUtils.isEmpty(feeInfo.fee_label)) {
               // Full width and wrapped height, with a 10dp gap below each item.
               LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
               lp.setMargins(0, 0, 0, DensityUtil.dip2px(this.getContext(), 10.0F));
               EndChargeBillItemView itemView = new EndChargeBillItemView(this.getContext());
               itemView.bind(orderId, feeInfo, this.feeItemListener);
               // every item but the last moves focus on to the next one
               if (i < feeInfos.size() - 1) {
                  // Position is checked against the full list, so with three entries items 0 and 1
                  // take option 5 and item 2 takes option 6.
                  itemView.setImeOption(5);
               } else {
                  itemView.setImeOption(6);
               }

               this.feeList.addView(itemView, lp);
            }
         }

      }
   }

   /**
    * The default supplies no presenter. onCreateTopPresenter passes whatever this returns to the
    * base class.
    */
   protected P createPresenter() {
      return null;
   }
}
