/*
 * Two lookups over the same three seat algorithms. getAlgoType maps a card name to an algorithm,
 * and getCardDesc maps an algorithm to a text resource read through the application context.
 * Anything unlisted falls to the plain card and the default description.
 */
package com.didi.safety.god.task;

import com.didi.safety.god.R;
import com.didichuxing.dfbasesdk.AppContextHolder;

/** The detector algorithm of a card that names none, and an algorithm's default card description. */
public final class CardTypeHelper {
    /** A plain card; 13, 14 and 15 are the front passenger, rear left and rear right seats. */
    public static final int ALGO_CARD = 0;
    public static final int ALGO_VICE_SEAT = 13;
    public static final int ALGO_BACK_LEFT_SEAT = 14;
    public static final int ALGO_BACK_RIGHT_SEAT = 15;

    private CardTypeHelper() {
    }

    public static int getAlgoType(String cardName) {
        // Names must match exactly, case included, so null or any other spelling gives ALGO_CARD.
        if ("vice_seat".equals(cardName)) {
            return ALGO_VICE_SEAT;
        } else if ("back_left_seat".equals(cardName)) {
            return ALGO_BACK_LEFT_SEAT;
        } else if ("back_right_seat".equals(cardName)) {
            return ALGO_BACK_RIGHT_SEAT;
        }
        return ALGO_CARD;
    }

    public static String getCardDesc(int algoType) {
        int resId;
        if (algoType == ALGO_VICE_SEAT) {
            resId = R.string.safety_onesdk_vice_seat;
        } else if (algoType == ALGO_BACK_LEFT_SEAT) {
            resId = R.string.safety_onesdk_back_left_seat;
        } else if (algoType == ALGO_BACK_RIGHT_SEAT) {
            resId = R.string.safety_onesdk_back_right_seat;
        } else {
            resId = R.string.safety_god_card_default_desc;
        }
        // Example: 14 gives the rear-left seat text, while 0 or any unlisted value gives the
        // default card text.
        return AppContextHolder.getAppContext().getString(resId);
    }
}
