package com.didi.sdk.business.orderselector.view.instant_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.view.InstantOrderListViewModelCreator;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView;
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog;
import com.didi.sdk.business.orderselector.view.widgets.dialog.SortDialog;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * The instant order list page of the order selector; its orders are shown by the sub list it hosts.
 * Its view model loads the list as the page comes up and gets every touch of the page.
 */
public class InstantOrderListFragment extends Fragment {

    InstantOrderListViewModel viewModel;
    InstantOrderListAdapter adapter;
    OrderGrabLoadingDialog mGrabDialog;
    SortDialog sortDialog;
    private final SparseArray<View> cachedViews = new SparseArray<>();
    private int listContainerId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        KfTextView sortTypeView = new KfTextView(inflater.getContext());
        sortTypeView.setId(R.id.sortTypeView);
        sortTypeView.setVisibility(View.GONE);
        root.addView(sortTypeView);
        AutoRefreshCountDownView autoRefreshView = new AutoRefreshCountDownView(inflater.getContext());
        autoRefreshView.setId(R.id.autoRefreshView);
        autoRefreshView.setVisibility(View.GONE);
        root.addView(autoRefreshView);
        FrameLayout list = new FrameLayout(inflater.getContext());
        listContainerId = View.generateViewId();
        list.setId(listContainerId);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            Fragment subList = new InstantOrderSubListFragment();
            subList.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(listContainerId, subList).commitNow();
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
        viewModel.getGrabLoadingStatus().observe(owner, new GrabLoadingObserver<>(this));
        viewModel.getAutoRefreshStatus().observe(owner, new AutoRefreshStateObserver<>(this));
        viewModel.getCloseRefreshStatus().observe(owner, new AutoRefreshVisibleObserver<>(this));
        viewModel.getSortTypeInfo().observe(owner, new SortInfoObserver<>(viewModel, this));
        viewModel.setup(owner);
    }

    @Override
    public void onDestroyView() {
        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }
        cachedViews.clear();
        super.onDestroyView();
    }

    /** The view of the page with the given id, looked up once per view. */
    public View findCachedViewById(int id) {
        View view = cachedViews.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    public InstantOrderListViewModel getViewModel() {
        return viewModel;
    }
}
