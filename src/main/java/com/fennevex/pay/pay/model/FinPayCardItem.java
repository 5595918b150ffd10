/*
 * Card list rows as the server sends them; the helpers turn the type and status numbers into the
 * list's choices.
 */
package com.fennevex.pay.pay.model;

import java.io.Serializable;

/**
 * A row of the card list: a card (status 1 usable, 2 usable once signed, other not usable) or the
 * row that adds a card (type 2).
 */
public class FinPayCardItem implements Serializable {
    public String card_id;
    public String card_name;
    public int card_type;
    public int card_status;

    public boolean isAddCard() {
        return card_type == 2;
    }

    public boolean isAvailable() {
        return !isAddCard() && card_status == 1;
    }

    public boolean needSign() {
        return card_status == 2;
    }

    /**
     * Unlike isAvailable, this also admits status 2 and does not exclude the add-card row: a type
     * 2 row with status 1 is selectable but not available.
     */
    public boolean isSelectable() {
        return card_status == 1 || card_status == 2;
    }
}
