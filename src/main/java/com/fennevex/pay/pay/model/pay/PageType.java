/*
 * Each page pairs a number with a path; openPageWithParams appends the path to the web host, and
 * UNKNOW's null path makes it answer Fail at once.
 */
package com.fennevex.pay.pay.model.pay;

/** The FinPay pages an app can open by number: sign a card for pay, bind a card. */
public enum PageType {
    UNKNOW(0, null),
    SIGN_CARD(1, "sign"),
    BIND_CARD(2, "bindcard");

    private final int type;
    private final String path;

    PageType(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    /** The page's path on the FinPay web host; null when there is no such page. */
    public String getPath() {
        return path;
    }
}
