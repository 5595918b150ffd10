/*
 * Records the card the user picked on the pay view and pushes the new selection, with the current
 * session id, to PayConfigManager.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.PayConfigManager;
import com.fennevex.pay.pay.callback.CardSelectListener;
import com.fennevex.pay.pay.model.FinPayCardItem;

class CardSelectHandler implements CardSelectListener {

    final FinPayView mView;

    CardSelectHandler(FinPayView mView) {
        this.mView = mView;
    }

    @Override
    public void onCardSelected(FinPayCardItem cardItem) {
        // True only when a different card replaces an earlier one: going from card A to card B
        // clears the token, while a first pick or picking A again keeps it.
        boolean notified = mView.selectedCard != null
                && !mView.selectedCard.card_id.equals(cardItem.card_id);
        mView.selectedCard = cardItem;
        // 换了另一张卡时清掉之前的 token
        mView.selectedToken = notified ? null : mView.selectedToken;
        PayConfigManager.getInstance().updateSelection(mView.getSelectedDetail(),
                PayConfigManager.getInstance().getSessionId());
    }
}
