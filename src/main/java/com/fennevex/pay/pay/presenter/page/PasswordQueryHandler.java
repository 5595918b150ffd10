/*
 * Keeps the PayController singleton, taken once when the handler is created.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.PayController;

/** Handles the end of the password payment's result query for the cashier's controller. */
class PasswordQueryHandler {
    final PayController controller = PayController.getInstance();
}
