/*
 * Connects BroadOrderPuller callbacks to BroadOrderManager. When an order is ready, it reports the
 * order's source as JSON with the uid, stops the puller and posts notifyOrderPullSucceed to the UI
 * thread. On cancel or on a strive result, it stops the puller and clears the manager's store.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.report.OrderReporter;
import com.didi.sdk.tools.utils.JsonUtils;
import com.didi.sdk.util.UiThreadHandler;

class OrderPullerListener implements BroadOrderPuller.OrderListener {

    final BroadOrderManager owner;

    OrderPullerListener(BroadOrderManager manager) {
        owner = manager;
    }

    @Override
    public void onOrderReady(BroadOrderPuller puller, final BroadOrder order) {
        ApiLogger.getInstance().debug("BroadOrderManager -> BroadOrderPuller -> onSucceed: " + order.mOid);
        reportOrder(order);
        owner.puller.stop();
        // Reporting and stopping run on the callback's thread; only the manager notification is
        // moved to the UI thread.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyOrder(order);
            }
        });
    }

    private void reportOrder(BroadOrder order){
        OrderReporter.report(LoginService.getInstance().getUid(),
                JsonUtils.Serializer.toJson(order.getSource()));
    }

    private void notifyOrder(BroadOrder order) {
        owner.notifyOrderPullSucceed(order);
    }

    @Override
    public void onCancel() {
        owner.puller.stop();
        owner.store.clear();
    }

    @Override
    public void onStriveResult(BroadOrderPuller puller, BroadOrderStriveResult striveResult) {
        ApiLogger.getInstance().debug("BroadOrderManager -> BroadOrderPuller -> onFinish: ");
        // The result itself is not read here; only the puller is stopped and the store reset.
        owner.puller.stop();
        //clear cache data
        owner.store.clear();
    }
}
