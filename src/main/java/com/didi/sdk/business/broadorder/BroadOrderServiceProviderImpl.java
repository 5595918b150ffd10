/*
 * Exposes the broad-order module to the rest of the app through the BroadOrderServiceProvider
 * interface, registered with @AutoService. Order queries, the show check and scoring are handed to
 * the BroadOrderManager singleton and its order cache. Intent handling goes to BroadSpeedFragment,
 * and the status setter writes straight into the static StriveConfig.orderStatus field. One tag
 * resolver instance maps the module's two fragment types to fixed tags.
 */
package com.didi.sdk.business.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.BroadOrderSetting;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;
import com.didi.sdk.business.broadorder.config.StriveConfig;
import com.didi.sdk.business.broadorder.view.show.BroadGrabOrderFragment;
import com.didi.sdk.business.broadorder.view.speed.BroadSpeedFragment;
import com.didichuxing.foundation.service.annotation.AutoService;

import java.math.BigInteger;

@AutoService(BroadOrderServiceProvider.class)
public class BroadOrderServiceProviderImpl implements BroadOrderServiceProvider {

    /**
     * Created once per provider and returned by every getTagResolver call, so callers share one
     * stateless resolver.
     */
    private final BroadOrderSetting.TagResolver tagResolver = new BroadOrderTagResolver();

    @Override
    public boolean isServing() {
        // Serving here means only that the manager currently holds an order; this class keeps no
        // state of its own about it.
        return BroadOrderManager.getInstance().hasOrder();
    }

    @Override
    public OrderInfo getOrderInfo() {
        return BroadOrderManager.getInstance().getOrderCache().getOrder();
    }

    @Override
    public LiveData<OrderInfo> getOrderLiveData() {
        return BroadOrderManager.getInstance().getOrderCache().getOwnerLiveData();
    }

    @Override
    public boolean canShow(Activity activity) {
        return BroadOrderManager.getInstance().canShowOnActivity(activity);
    }

    @Override
    public boolean handleIntent(FragmentActivity activity, Intent intent) {
        return BroadSpeedFragment.handleIntent(activity, intent);
    }

    @Override
    public BigInteger computeScore(OrderInfo order, int actionType) {
        // The score is whatever the manager's filter request returns for this order and action
        // type; nothing is added here.
        return BroadOrderManager.getInstance().sendFilterRequest(order, actionType);
    }

    @Override
    public void setOrderStatus(int orderStatus) {
        // Written to a static field, so the value is shared by every reader of StriveConfig rather
        // than kept per provider.
        StriveConfig.orderStatus = orderStatus;
    }

    @Override
    public BroadOrderSetting.TagResolver getTagResolver() {
        return tagResolver;
    }

    /**
     * Returns a tag only for the speed and grab fragments; any other fragment, and every activity,
     * gets null.
     */
    private static class BroadOrderTagResolver implements BroadOrderSetting.TagResolver {

        @Override
        public String getTag(Fragment fragment) {
            if (fragment instanceof BroadSpeedFragment) {
                return "broadorder_speed";
            } else if (fragment instanceof BroadGrabOrderFragment) {
                return "broadorder_grab";
            }
            return null;
        }

        @Override
        public String getTag(Activity activity) {
            return null;
        }
    }
}
