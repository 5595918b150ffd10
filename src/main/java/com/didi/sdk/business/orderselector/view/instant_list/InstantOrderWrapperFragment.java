/*
 * Puts a NavHostFragment on the order selector graph into a bare FrameLayout. The frame's id is
 * generated once and saved, so the restored host finds its container again. The activity intent's
 * extras become the graph's start arguments. The host is made the primary navigation fragment, so
 * back presses go to its back stack.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.didi.sdk.business.orderselector.R;

/**
 * The page of one selector tab: the navigation host of the instant order list, which gets the
 * values the selector was opened with, and of the closed-selector page the list opens.
 */
public class InstantOrderWrapperFragment extends Fragment {

    private static final String KEY_CONTAINER_ID = "instant_order_wrapper_container_id";

    private int mContainerId = View.NO_ID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The id is read from the state only while this instance has none. A view recreated on the
        // same instance keeps the id in its field.
        if (mContainerId == View.NO_ID && savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        root.setId(mContainerId);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on a first creation; after a restore, the child manager brings back the host with
        // its back stack.
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.order_selector_nav, requireActivity().getIntent().getExtras());
            getChildFragmentManager().beginTransaction().replace(view.getId(), host).setPrimaryNavigationFragment(host).commitNow();
        }
    }
}
