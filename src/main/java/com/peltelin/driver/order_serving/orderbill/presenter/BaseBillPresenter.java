package com.peltelin.driver.order_serving.orderbill.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.order_serving.orderbill.BaseBillFragment;

/** Top presenter of a bill page: the title bar's back and the edits of the page's fee items. */
public abstract class BaseBillPresenter extends PresenterGroup<BaseBillFragment> {

    public BaseBillPresenter(Context context, Bundle arguments) {
        super(context, arguments);
    }

    /** The title bar's back: leaves the page as the system back does. */
    public void onBackClick() {
        FragmentActivity activity = mView != null ? mView.getActivity() : null;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /** A fee item's value was edited. */
    public abstract void onBillItemChanged();
}
