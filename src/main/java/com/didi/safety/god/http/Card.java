package com.didi.safety.god.http;

/** A card (document) a capture session collects, by its name (e.g. a vehicle licence). */
public class Card {

    public String cardName;

    public String getCardName() {
        return cardName;
    }
}
