/*
 * Maps a tap on a card list row to the card listener. The add-card row asks to add a card, a
 * selectable card that needs signing asks to sign it by card_id, and any other selectable card is
 * selected.
 */
package com.fennevex.pay.pay.view;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.pay.pay.model.FinPayCardItem;

class CardItemClickListener  implements AdapterView.OnItemClickListener {

    final FinPayCardBaseView view;

    CardItemClickListener(FinPayCardBaseView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FinPayCardItem item = this.view.cardList.get(position);
        // Taps are ignored when the row holds no item or no listener is set.
        if (item == null || this.view.listener == null) {
            return;
        }

        if (item.isAddCard()) {
            this.view.listener.onAddCard();
        } else if (item.isSelectable()) {
            if (item.needSign()) {
                this.view.listener.onSignCard(item.card_id);
            } else {
                this.view.listener.onCardSelected(this.view.cardList.get(position));
            }
        }

    }
}
