package com.didi.cardscan.model;

import android.graphics.Bitmap;

/** What a bank-card scan recognised: the card number and the card's image, if kept. */
public class ScanResult {

    public String cardNumber;
    public Bitmap image;

    public ScanResult(String cardNumber, Bitmap image) {
        this.cardNumber = cardNumber;
        this.image = image;
    }
}
