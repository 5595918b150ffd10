/*
 * Extends PayCallback, so the card list can also report going back; onSignCard carries the id of
 * the card to sign.
 */
package com.fennevex.pay.pay.callback;

import com.fennevex.pay.pay.model.FinPayCardItem;

/** What the card list tells its page: a card chosen, a card to bind or to sign. */
public interface PayViewCallback extends PayCallback {
    void onCardSelected(FinPayCardItem card);

    void bindCard();

    void onSignCard(String cardId);
}
