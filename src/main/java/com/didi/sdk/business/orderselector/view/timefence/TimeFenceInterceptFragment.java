package com.didi.sdk.business.orderselector.view.timefence;

import androidx.fragment.app.Fragment;

/**
 * The "not open now" page shown instead of the order list while the time fence is closed.
 */
public class TimeFenceInterceptFragment extends Fragment {
}
