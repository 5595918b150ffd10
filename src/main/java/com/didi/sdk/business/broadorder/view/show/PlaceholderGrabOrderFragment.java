/*
 * Finishes its host activity as soon as it is created, so no page is ever shown.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.broadorder.view.BroadOrderViewModel;

public class PlaceholderGrabOrderFragment extends BaseBroadOrderFragment implements View.OnClickListener,
        BroadOrderViewModel.BroadOrderViewListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is attached during onCreate, so getActivity is expected to be non-null
        // here.
        getActivity().finish();
    }


    /**
     * The countdown, tick and click callbacks required by the interfaces do nothing.
     */
    @Override
    public void onGrabWaitFinish() {

    }

    @Override
    public void onCountdownTick(long leftTimeInSeconds, String leftTimeMessage) {

    }

    @Override
    public void onClick(View v) {

    }
}
