package com.didi.sdk.business.orderselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListFragment;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderSubListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OrderSelectorServiceProviderImplTest {

    @Test
    public void showSelectorOpensThePageWithItsOrderList() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new OrderSelectorServiceProviderImpl().showSelector(2, caller, "tk", "138", "1,2", "77");

        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(OrderSelectorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("77", intent.getStringExtra(OrderSelectorActivity.EXTRA_ORDER_IDS));

        OrderSelectorActivity page = Robolectric.buildActivity(OrderSelectorActivity.class, intent).setup().get();
        Fragment list = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(list instanceof InstantOrderListFragment);
        assertEquals(2, list.requireArguments().getInt(OrderSelectorActivity.EXTRA_FROM));
        Fragment subList = list.getChildFragmentManager().getFragments().get(0);
        assertTrue(subList instanceof InstantOrderSubListFragment);
        assertTrue(subList.getView().isShown());
        assertEquals("order_selector_instant_list",
                new OrderSelectorServiceProviderImpl().getPageTagProvider().getPageTag(subList));
    }
}
