/*
 * Handles a tap on a payment channel row in the booking prepay panel. Based on the item's pay
 * type, it pushes a PayAction or WebIntent into the view's payActionSubject and shows a loading
 * state. It then stores the chosen channel and sign flag on the view and sends a click tracking
 * event.
 */
package com.kf.universal.pay.onecar.view;

import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.signguide.ItemClickListener;
import com.kf.universal.pay.onecar.manager.impl.PayViewIntent.PayAction;
import com.kf.universal.pay.onecar.manager.impl.PayViewIntent.WebIntent;

import java.util.HashMap;
import java.util.Map;

class BookingPrepayClickListener implements ItemClickListener {

    final BookingPrepayView prepayView;

    BookingPrepayClickListener(BookingPrepayView prepayView) {
        this.prepayView = prepayView;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel model) {
        switch (model.getPayType()) {
            // Type 1 acts only when the item can be cancelled, and it still shows loading even
            // when no subject is attached.
            case 1:
                if (model.canCancel) {
                    prepayView.payItemsView.setLoadingItem(position);
                    if (prepayView.payActionSubject != null) {
                        prepayView.payActionSubject.onNext(new PayAction(model.id, false));
                    }
                    prepayView.showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, prepayView.context.getString(R.string.bill_loading));
                }
                break;
            case 2:
                if (prepayView.payActionSubject != null) {
                    prepayView.payItemsView.setLoadingItem(position);
                    prepayView.payActionSubject.onNext(new PayAction(model.id, true));
                    prepayView.showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, prepayView.context.getString(R.string.bill_loading));
                }
                break;
            // Type 3 opens a web page and shows no loading. Any other pay type dispatches nothing
            // but still reaches the bookkeeping and tracking below.
            case 3:
                if (prepayView.payActionSubject != null) {
                    prepayView.payActionSubject.onNext(new WebIntent(model.id, model.url));
                }
                break;
        }
        prepayView.payChannel = model.id;
        prepayView.needSign = model.needSign;

        Map<String, Object> map = new HashMap<>();
        map.put("pay_channel", prepayView.payChannel);
        if (prepayView.prepayInfo != null) {
            // A prepay order reports source 1, otherwise prepayInfo.source. The key is omitted
            // when prepayInfo is null.
            map.put("source", prepayView.prepayInfo.isPrepay ? 1 : prepayView.prepayInfo.source);
        }
        // Value 2 marks clicks from the booking panel, while the universal panel sends 1 under the
        // same event name.
        map.put("pay_model", 2);
        map.put("status", prepayView.needSign);
        TrackHelper.track("kf_bubble_prePay_item_ck", map);
    }
}
