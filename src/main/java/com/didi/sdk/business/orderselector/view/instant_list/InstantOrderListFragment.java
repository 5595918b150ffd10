package com.didi.sdk.business.orderselector.view.instant_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.orderselector.view.InstantOrderListViewModelCreator;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;

/**
 * The instant order list page of the order selector; its orders are shown by the sub list it hosts.
 * Its view model loads the list as the page comes up and gets every touch of the page.
 */
public class InstantOrderListFragment extends Fragment {

    InstantOrderListViewModel viewModel;
    InstantOrderListAdapter adapter;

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
            Fragment subList = new InstantOrderSubListFragment();
            subList.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(view.getId(), subList).commitNow();
        }
        viewModel = new InstantOrderListViewModelCreator().create(this);
        adapter = new InstantOrderListAdapter(viewModel);
        if (requireActivity() instanceof OrderSelectorActivity) {
            ((OrderSelectorActivity) requireActivity()).setViewTouchEventDispatcher(viewModel);
        }
        LifecycleOwner owner = getViewLifecycleOwner();
        requireActivity().getOnBackPressedDispatcher().addCallback(owner, new BackPressedCallback(this, true));
        viewModel.getToastInfo().observe(owner, StringObserver.INSTANCE);
        viewModel.getInterceptDialogInfo().observe(owner, new OnlineStatusObserver<>(this));
        viewModel.getGrabNoticeDialogInfo().observe(owner, new DialogInfoObserver<>(this));
        viewModel.setup(owner);
    }

    public InstantOrderListViewModel getViewModel() {
        return viewModel;
    }
}
