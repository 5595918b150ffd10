/*
 * Card listener that turns a card click into a GoodsCartIntent holding the promo id and the
 * integer argument, sent on the one-car view's pay event subject when that subject exists.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.onecar.manager.impl.PayEvent;

class PayResultListener implements ICardView.CardListener {
    final UniversalPayOneCarView oneCarView;

    PayResultListener(UniversalPayOneCarView universalPayOneCarView) {
        this.oneCarView = universalPayOneCarView;
    }

    @Override
    public void onClick(String promoId, int resonPer) {
        if (this.oneCarView.payEventSubject != null) {
            this.oneCarView.payEventSubject.onNext(new PayEvent.GoodsCartIntent(promoId, resonPer));
        }
    }
}
