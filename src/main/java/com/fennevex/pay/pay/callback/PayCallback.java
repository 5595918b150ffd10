/*
 * The base of the view callbacks; PayViewCallback adds the card list's actions.
 */
package com.fennevex.pay.pay.callback;

/** What a pay page's view tells its page: the user stepped back. */
public interface PayCallback {
    void onBack();
}
