/*
 * Keeps the user's latest selection together with the session and the order it was made for, and
 * gives it back only while both still match; the session id comes from PaySession and the order id
 * from PayController.
 */
package com.fennevex.pay.pay;

/**
 * The cashier session's config: the selection (card, token, discount) the user made in it.
 */
public final class PayConfigManager {
    private static final PayConfigManager INSTANCE = new PayConfigManager();
    private String selection;
    private String selectionSessionId;
    private String selectionOrderId;

    private PayConfigManager() {
    }

    public static PayConfigManager getInstance() {
        return INSTANCE;
    }

    /** The id of the session under way, as the server gave it; null before. */
    public String getSessionId() {
        return PaySession.getInstance().getPrimaryValue();
    }

    /** The user chose again: the FinPay row's order is priced with the new selection. */
    public void updateSelection(String detail, String sessionId) {
        selection = detail;
        selectionSessionId = sessionId;
        // The order is stamped so that a selection made for one order is not applied to another;
        // requestPayInfo then reads the selection back through getSelection.
        selectionOrderId = PayController.getInstance().getOrderId();
        PayController.getInstance().requestPayInfo(null, null);
    }

    /** The selection of the session under way; null while none is. */
    public String getSelection() {
        String current = getSessionId();
        // Example: saved under session "s1" and order "o1", the selection is returned; once the
        // session is "s2" or the order differs, null is returned and pricing goes ahead without
        // it. Objects.equals lets two null order ids match.
        if (current == null || !current.equals(selectionSessionId)
                || !java.util.Objects.equals(PayController.getInstance().getOrderId(), selectionOrderId)) {
            return null;
        }
        return selection;
    }
}
