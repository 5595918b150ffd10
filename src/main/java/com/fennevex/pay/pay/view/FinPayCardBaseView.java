/*
 * Shows the pay info's cards as a text list under a back button. setData fills the list and
 * setPayCallback connects row actions to the page. Rows are added in cardList order, so row i
 * shows cardList.get(i). The row click and back listeners get this view and read cardList and
 * listener from it. listener stays null until a PayViewCallback is set.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.didi.pay.R;
import com.fennevex.pay.pay.callback.PayCallback;
import com.fennevex.pay.pay.callback.PayViewCallback;
import com.fennevex.pay.pay.model.FinPayCardItem;
import com.fennevex.pay.pay.model.FinPayGetPayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the pay info, one row each, and back. A row adds a card, signs one, or chooses it.
 */
public class FinPayCardBaseView extends PayPageView {

    /** What a row asks for. */
    public interface CardListener {
        void onAddCard();

        void onSignCard(String cardId);

        void onCardSelected(FinPayCardItem card);
    }

    /**
     * Replaced as a whole by setData, never edited in place.
     */
    List<FinPayCardItem> cardList = new ArrayList<>();
    CardListener listener;
    final ListView listView;
    /**
     * Holds one label per card, in the same order as cardList.
     */
    private final ArrayAdapter<String> adapter;

    public FinPayCardBaseView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(context);
        back.setText(R.string.fin_pay_back);
        back.setOnClickListener(new CardBackClickListener(this));
        root.addView(back);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CardItemClickListener(this));
        root.addView(listView);
        addView(root);
    }

    @Override
    public void setData(Object data) {
        // Any data that is not pay info is ignored, and the current list stays as it was.
        if (!(data instanceof FinPayGetPayInfo)) {
            return;
        }
        List<FinPayCardItem> cards = ((FinPayGetPayInfo) data).card_list;
        // A null card list becomes an empty list, so the view shows no rows.
        cardList = cards != null ? cards : new ArrayList<>();
        adapter.clear();
        for (FinPayCardItem card : cardList) {
            // The add-card check comes before the sign check. A card that needs signing is
            // labelled with its name in the sign text, and any other card with its plain name.
            adapter.add(card.isAddCard() ? getContext().getString(R.string.fin_pay_add_card)
                    : card.needSign() ? getContext().getString(R.string.fin_pay_card_sign, card.card_name)
                    : card.card_name);
        }
    }

    @Override
    public void setPayCallback(final PayCallback callback) {
        // Any other callback clears the listener, so row actions are no longer passed on.
        if (!(callback instanceof PayViewCallback)) {
            listener = null;
            return;
        }
        final PayViewCallback page = (PayViewCallback) callback;
        listener = new CardListener() {
            @Override
            public void onAddCard() {
                page.bindCard();
            }

            @Override
            public void onSignCard(String cardId) {
                page.onSignCard(cardId);
            }

            @Override
            public void onCardSelected(FinPayCardItem card) {
                page.onCardSelected(card);
            }
        };
    }
}
