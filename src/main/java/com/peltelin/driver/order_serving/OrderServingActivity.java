/*
 * Opens the serving page for one order id and asks the server for that order. On a good reply it
 * stores the order in the order cache, marks it as the serving order, and builds the passenger
 * card and the view controller over the same card view. Any failed load shows a message and closes
 * the page. The page is also the navigator for the serving steps, stacking their fragments in its
 * page container so that Back returns to the previous step.
 */
package com.peltelin.driver.order_serving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoComponent;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.PageNavigator;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil2;

/**
 * The serving page of one order (extra params_oid): loads the order from the server, keeps it as
 * the order served and opens the serving steps' pages (trip detail, order bill) over it; its view
 * controller runs the end charge and the destination-change bar.
 */
public class OrderServingActivity extends RawActivity implements PageNavigator {

    static final String PARAMS_OID = "params_oid";

    private String orderId;
    private PassengerInfoComponent passengerInfo;
    private BaseViewController viewController;

    /**
     * The oid is put after the extra params, so it always overwrites any oid inside params. A null
     * activity does nothing.
     */
    public static void start(Activity activity, String oid, Bundle params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, OrderServingActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra(PARAMS_OID, oid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs, so the base activity already sees it during its own
        // creation.
        titleBarEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_serving);
        orderId = getIntent().getStringExtra(PARAMS_OID);
        // Without an order id nothing can be loaded, so the page closes at once and no request is
        // sent.
        if (StringUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        // The reply comes back asynchronously, which is why onOrderLoaded checks first whether the
        // page is still alive.
        OrderServingLoader.load(orderId, new OrderLoadCallback(this));
    }

    @Override
    public boolean isServing() {
        return true;
    }

    public String getOrderId() {
        return orderId;
    }

    public PageNavigator getPageNavigator() {
        return this;
    }

    /** The order as the server holds it now: it becomes the order served. */
    void onOrderLoaded(OrderDetailResponse response) {
        // A reply that arrives after the page closed is ignored, so no order is cached or marked
        // as serving for a page that is gone.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A nonzero errno or a missing current order both count as failure. For example, errno 0
        // with mCurOrder null still closes the page, showing the server's errmsg if it has one.
        if (response.errno != 0 || response.mCurOrder == null) {
            onLoadFailed(response);
            return;
        }
        // The cache and the serving status are written on every good load, before the components
        // below are first built.
        OrderCache.getInstance().saveOrder(response.mCurOrder);
        ServingManager.getInstance().setServingStatus(response.mCurOrder);
        // passengerInfo doubles as a built-once flag, so any later good load only refreshes the
        // cache and the serving status.
        if (passengerInfo == null) {
            passengerInfo = new PassengerInfoComponent();
            passengerInfo.init(this, findViewById(R.id.order_serving_card), null);
            // The card gets an explicit onResume here because the activity's own onResume may
            // already have passed before the asynchronous reply came. Later resumes are forwarded
            // by onResume below.
            passengerInfo.onResume();
            viewController = new BaseViewController(this, findViewById(R.id.order_serving_card));
            viewController.onViewAttached();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is null until the order has loaded, so resumes before that are not forwarded.
        if (passengerInfo != null) {
            passengerInfo.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Either component can be null here when the page closed before the order loaded or after
        // a failed load.
        if (passengerInfo != null) {
            passengerInfo.onDestroy();
        }
        if (viewController != null) {
            viewController.onDestroy();
        }
        super.onDestroy();
    }

    /** No order to serve: the server's message (or the network one) and the page closes. */
    void onLoadFailed(BaseNetResponse response) {
        // Falls back to the generic network string when there is no response or its errmsg is
        // empty. For example, onFailure with a null response shows the network message.
        ToastUtil2.show(response != null && !StringUtils.isEmpty(response.errmsg)
                ? response.errmsg : getString(R.string.driver_sdk_local_err_network));
        finish();
    }

    @Override
    public void navigateToFragment(Class<? extends Fragment> target, Bundle params) {
        // The fragment is built by class name through the fragment factory. The same name tags
        // both the fragment and its back-stack entry.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), target.getName());
        fragment.setArguments(params);
        // replace together with addToBackStack makes Back pop to the previous step.
        // commitAllowingStateLoss lets a call made after the state was saved still go through.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.order_serving_page, fragment, target.getName())
                .addToBackStack(target.getName())
                .commitAllowingStateLoss();
    }

    /**
     * A static nested class, so its only link to the page is the explicit activity field. Success
     * and failure are both routed back into the page.
     */
    static final class OrderLoadCallback implements NetCallback<OrderDetailResponse> {
        final OrderServingActivity activity;

        OrderLoadCallback(OrderServingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String path, OrderDetailResponse response) {
            // A success with a null body counts as a failure with no message, so the network
            // string is shown.
            if (response == null) {
                activity.onLoadFailed(null);
            } else {
                activity.onOrderLoaded(response);
            }
        }

        @Override
        public void onFailure(String path, BaseNetResponse response) {
            activity.onLoadFailed(response);
        }
    }
}
