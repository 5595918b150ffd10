/*
 * Checks the address param first and only then starts the page, so an invalid param never opens
 * AddressActivity, and the caller gets an AddressException carrying the validator's code.
 */
package com.sdk.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.address.address.AddressException;
import com.sdk.address.address.ParamCheckResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.util.ParamValidator;
import com.sdk.poibase.AddressParam;

/** Opens the address search page for a result. */
public class AddressNavigator {
    private final Context context;

    private AddressNavigator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AddressNavigator getInstance(Context context) {
        // Every call builds a new navigator; no instance is shared between calls.
        return new AddressNavigator(context);
    }

    /**
     * Opens AddressActivity with the param (extra "ExtraAddressParam") for requestCode; with
     * withAnimation the page slides in from the right. A param without a current or target
     * address is refused.
     */
    public void navigate(Activity activity, AddressParam param, int requestCode, boolean withAnimation)
            throws AddressException {
        ParamCheckResult check = ParamValidator.validateParam(param);
        if (!check.isValid()) {
            // The validator's code ends up both in the exception's code field and in its message.
            throw new AddressException(check.code, "invalid address param: " + check.code);
        }
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        activity.startActivityForResult(intent, requestCode);
        if (withAnimation) {
            // Must follow startActivityForResult so that it applies to the transition just
            // started; the 0 gives the current page's exit no animation.
            activity.overridePendingTransition(R.anim.poi_one_address_right_in_no_alpha, 0);
        }
    }
}
