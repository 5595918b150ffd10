/*
 * Routes a page's intent to the broad-order view it calls for, and for a grabbed order shows a
 * success toast and closes the page at once. handleIntent is the entry point. It asks
 * BroadOrderManager to parse the top-speed info from the intent and, when there is some, attaches
 * this fragment over the activity's content with that info as its argument. Otherwise it falls
 * back to the grab page when the manager holds a pending order. Both fragments are added under a
 * tag, so they can be found again later.
 */
package com.didi.sdk.business.broadorder.view.speed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.broadorder.view.show.BaseBroadOrderFragment;
import com.didi.sdk.business.broadorder.view.show.BroadGrabOrderFragment;
import com.didi.sdk.util.ToastHelper;

/**
 * Shown on the page opened for an order that was grabbed straight into serving (its intent carries
 * the "topSpeed" info): tells the driver the order is taken, then leaves the page to serving.
 */
public class BroadSpeedFragment extends BaseBroadOrderFragment {

    private static final String TAG_SPEED = "broadorder_speed";
    private static final String TAG_GRAB = "broadorder_grab";
    private static final String ARG_TOP_SPEED = "topSpeed";

    /**
     * Shows the broad-order view a page's intent asks for: the top-speed notice when the intent
     * carries a grabbed order, else the grab page when a pulled order waits. False when neither.
     */
    public static boolean handleIntent(FragmentActivity activity, Intent intent) {
        BroadOrderManager manager = BroadOrderManager.getInstance();
        // A null intent skips parsing and goes straight to the pending-order check below.
        TopSpeedInfo info = intent != null ? manager.parseTopSpeedInfo(intent) : null;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (info != null) {
            BroadSpeedFragment fragment = new BroadSpeedFragment();
            Bundle args = new Bundle();
            args.putParcelable(ARG_TOP_SPEED, info);
            fragment.setArguments(args);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but then the add is not part of the saved state.
            fm.beginTransaction().add(android.R.id.content, fragment, TAG_SPEED).commitAllowingStateLoss();
            return true;
        }
        if (manager.hasPendingOrder()) {
            // The tag check keeps a second grab page from stacking on one already shown; true is
            // still returned, so the caller treats the intent as handled either way.
            if (fm.findFragmentByTag(TAG_GRAB) == null) {
                fm.beginTransaction().add(android.R.id.content, new BroadGrabOrderFragment(), TAG_GRAB)
                        .commitAllowingStateLoss();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toast goes up first; a toast outlives the page, so closePage right after does not
        // cut it short.
        ToastHelper.showToast(mContext, mContext.getString(R.string.jiedan_success));
        closePage();
    }
}
