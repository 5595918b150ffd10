/*
 * Exposes the order selector to other modules through OrderSelectorServiceProvider. One call opens
 * the selector activity with the caller's values as extras. Another hands out a page-tag resolver
 * that names the selector's activity and fragments. The resolver holds no state and is built once
 * per provider instance, so every caller of getPageTagProvider gets the same object.
 */
package com.didi.sdk.business.orderselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BroadOrderSetting;
import com.didi.sdk.business.api.orderselector.OrderSelectorServiceProvider;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListFragment;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderSubListFragment;
import com.didi.sdk.business.orderselector.view.timefence.TimeFenceInterceptFragment;
import com.didichuxing.foundation.service.annotation.AutoService;

/**
 * Service implementation for the order selector.
 */
@AutoService(OrderSelectorServiceProvider.class)
public class OrderSelectorServiceProviderImpl implements OrderSelectorServiceProvider {

    private final BroadOrderSetting.PageTagProvider pageTagProvider = new PageTagResolver();

    /**
     * Opens the order selector page with the caller's values as intent extras.
     */
    @Override
    public void showSelector(int from, Context context, String token, String phone, String cartypes, String oids) {
        Intent intent = new Intent(context, OrderSelectorActivity.class)
                .putExtra(OrderSelectorActivity.EXTRA_FROM, from)
                .putExtra(OrderSelectorActivity.EXTRA_TOKEN, token)
                .putExtra(OrderSelectorActivity.EXTRA_PHONE, phone)
                .putExtra(OrderSelectorActivity.EXTRA_CAR_TYPES, cartypes)
                .putExtra(OrderSelectorActivity.EXTRA_ORDER_IDS, oids);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK; Android refuses the start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public BroadOrderSetting.PageTagProvider getPageTagProvider() {
        return pageTagProvider;
    }

    private static class PageTagResolver implements BroadOrderSetting.PageTagProvider {
        @Override
        public String getPageTag(Activity activity) {
            // Any other activity, and a null one, gets null.
            if (activity instanceof OrderSelectorActivity) {
                return "order_selector";
            }
            return null;
        }

        @Override
        public String getPageTag(Fragment fragment) {
            // Both instant-list fragments share one tag, so they are reported as the same page.
            // Unknown or null fragments get null.
            if (fragment instanceof InstantOrderListFragment || fragment instanceof InstantOrderSubListFragment) {
                return "order_selector_instant_list";
            } else if (fragment instanceof TimeFenceInterceptFragment) {
                return "order_selector_instant_intercept";
            }
            return null;
        }
    }
}
