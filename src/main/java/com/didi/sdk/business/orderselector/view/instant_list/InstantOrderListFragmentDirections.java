/*
 * Builds the navigation action from the instant list to the time fence page. The action id is
 * R.id.action_disable, and the arguments bundle comes from the time fence page's args builder fed
 * with the disable info.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;
import com.didi.sdk.business.orderselector.view.timefence.TimeFenceInterceptFragmentArgs;

public class InstantOrderListFragmentDirections {
  /**
   * Holds only a static factory and is never instantiated.
   */
  private InstantOrderListFragmentDirections() {
  }

  /** Opens the closed-selector page with the disable info as its "disallowInfo" argument. */
  public static NavDirections actionDisable(@NonNull OrderSelectorDisableInfo disallowInfo) {
    return new ActionDisable(disallowInfo);
  }

  private static class ActionDisable implements NavDirections {
    private final OrderSelectorDisableInfo disallowInfo;

    ActionDisable(OrderSelectorDisableInfo disallowInfo) {
      this.disallowInfo = disallowInfo;
    }

    @Override
    public int getActionId() {
      return R.id.action_disable;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Each call builds a new bundle from the held disable info.
      return new TimeFenceInterceptFragmentArgs.TimeFenceInterceptFragmentArgsBuilder(disallowInfo).build().toBundle();
    }
  }
}
