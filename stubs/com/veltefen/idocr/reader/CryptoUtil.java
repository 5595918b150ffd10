/*
 * Stand-in for the eID reader engine's packet decryption (the NFC eID reader is not rebuilt): the
 * stand-in card's packets travel in clear, so decrypt returns the packet with the secure-mode
 * header(s) removed, upper-cased as the reader reports card data.
 */
package com.veltefen.idocr.reader;

public final class CryptoUtil {
    static final String SECURE_HEADER = "AAAAAA9669050800009001000400";

    private CryptoUtil() {
    }

    public static String decrypt(String packet) {
        String data = packet.toUpperCase();
        while (data.startsWith(SECURE_HEADER)) {
            data = data.substring(SECURE_HEADER.length());
        }
        return data;
    }
}
