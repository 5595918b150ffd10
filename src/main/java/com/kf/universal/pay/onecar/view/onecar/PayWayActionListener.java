/*
 * Handles actions on the one-car view's pay-way list. An item click first removes any sign-guide
 * bubble, then acts by pay type. Type 1 items that can be cancelled, and all type 2 items, mark
 * the row as loading, publish an ItemActionEvent and show the pay-info loading state. Type 3
 * publishes an ExplainClickIntent for the item's url. Every click is then tracked. Sign-guide
 * requests are forwarded to the view's postSignGuide and showSignGuide.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ItemActionEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ExplainClickIntent;
import com.kf.universal.pay.onecar.view.listener.OnPayItemListener;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import java.util.HashMap;
import java.util.Map;

class PayWayActionListener implements OnPayItemListener {
    final UniversalPayOneCarView oneCarView;

    PayWayActionListener(UniversalPayOneCarView universalPayOneCarView) {
        this.oneCarView = universalPayOneCarView;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel model) {
        if (this.oneCarView.signGuideBubble != null) {
            this.oneCarView.thirdContainer.removeView(this.oneCarView.signGuideBubble);
        }
        switch (model.getPayType()) {
            case 1:
                // A type 1 item that cannot be cancelled does nothing here, but is still tracked
                // below.
                if (model.canCancel) {
                    this.oneCarView.thirdView.setLoadingItem(position);
                    if (this.oneCarView.payEventSubject != null) {
                        // The flag is false for type 1 and true for type 2; otherwise the two
                        // paths are the same.
                        this.oneCarView.payEventSubject.onNext(new ItemActionEvent(model.id, false));
                    }
                    // Loading is shown even when payEventSubject is null and no event was sent.
                    this.oneCarView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, this.oneCarView.context.getString(R.string.bill_loading));
                    break;
                }
                break;
            case 2:
                this.oneCarView.thirdView.setLoadingItem(position);
                if (this.oneCarView.payEventSubject != null) {
                    this.oneCarView.payEventSubject.onNext(new ItemActionEvent(model.id, true));
                }
                this.oneCarView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, this.oneCarView.context.getString(R.string.bill_loading));
                break;
            case 3:
                if (this.oneCarView.payEventSubject != null) {
                    this.oneCarView.payEventSubject.onNext(new ExplainClickIntent(model.url));
                    break;
                }
                // Any other pay type does nothing beyond the tracking below.
                break;
        }
        Map<String, Object> params = new HashMap();
        params.put("page", "pay");
        params.put("pay_channel", model.id);
        // Order and business ids are added only when payParams is set; page and pay_channel are
        // always sent.
        if (this.oneCarView.payParams != null) {
            params.put("order_id", this.oneCarView.payParams.oid);
            params.put("business_id", this.oneCarView.payParams.bid);
        }
        TrackHelper.track("kf_pay_payWay_ck", params);
    }

    @Override
    public void onShowSignGuide(int position, SignGuideModel model, boolean top) {
        this.oneCarView.postSignGuide(position, model, top);
    }

    @Override
    public void onSignGuideClick(SignGuideModel signGuideModel) {
        this.oneCarView.showSignGuide(signGuideModel);
    }
}
