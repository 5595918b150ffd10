/*
 * Base presenter of a bill page. It keeps the page's arguments and closes the page through the
 * hosting activity's back handling. It leaves the handling of fee edits to subclasses.
 */
package com.peltelin.driver.order_serving.orderbill.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.order_serving.orderbill.BaseBillFragment;

/**
 * Top presenter of a bill page (its arguments: the end-charge bundle, params_oid): the title bar's
 * back, the edits of the page's fee items and the broadcasts of its order.
 */
public abstract class BaseBillPresenter extends PresenterGroup<BaseBillFragment> {

    public BaseBillPresenter(Context context, Bundle arguments) {
        super(context, arguments);
    }

    /** The title bar's back: leaves the page as the system back does. */
    public void onBackClick() {
        // With no view, or a view no longer in an activity, the click does nothing.
        FragmentActivity activity = mView != null ? mView.getActivity() : null;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /** A fee item's value was edited. */
    public abstract void onBillItemChanged();

    /** A broadcast the page hears: its order cancelled (by the driver or the passenger) leaves the bill. */
    public void handleIntent(Intent intent) {
        // Only the order id is compared, not the intent's action, so any delivered broadcast
        // naming this order closes the page. TextUtils.equals counts two nulls as equal, so
        // arguments and intent that both lack params_oid also close it.
        if (TextUtils.equals(mArguments.getString("params_oid"), intent.getStringExtra("params_oid"))) {
            onBackClick();
        }
    }
}
