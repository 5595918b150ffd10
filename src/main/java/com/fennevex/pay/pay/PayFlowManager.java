/*
 * Ends the cashier's flow by finishing the activity that PayController holds.
 */
package com.fennevex.pay.pay;

/** The cashier's pay flow as a whole: ending it closes the cashier's page. */
public final class PayFlowManager {
    private static final PayFlowManager INSTANCE = new PayFlowManager();

    private PayFlowManager() {
    }

    public static PayFlowManager getInstance() {
        return INSTANCE;
    }

    public void finishFlow() {
        PayController controller = PayController.getInstance();
        if (controller.activity != null) {
            controller.activity.finish();
            // Cleared after finishing, so a second finishFlow does nothing.
            controller.activity = null;
        }
    }
}
