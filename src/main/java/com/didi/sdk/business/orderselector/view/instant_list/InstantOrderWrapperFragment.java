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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.order_selector_nav, requireActivity().getIntent().getExtras());
            getChildFragmentManager().beginTransaction().replace(view.getId(), host).setPrimaryNavigationFragment(host).commitNow();
        }
    }
}
