/*
 * Builds the whole page in code as a vertical stack: the hidden sort type line, the hidden
 * countdown and the refresh tips line, above a refresh layout that takes the remaining height. The
 * refresh layout's content frame holds the sub list's container and is also given to the error
 * holder. The container's id is generated once and saved, so a restored sub list lands in the same
 * container. onViewCreated makes the view model, adapter and helpers, then attaches every observer
 * before it calls setup.
 */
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
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout;
import com.didi.sdk.business.orderselector.view.widgets.RefreshResultTipsView;
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog;
import com.didi.sdk.business.orderselector.view.widgets.dialog.SortDialog;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.KfTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The instant order list page of the order selector; its orders are shown by the sub list it hosts.
 * Its view model loads the list as the page comes up and gets every touch of the page; pulling the
 * list down refreshes it, pulling it up loads the next page.
 */
public class InstantOrderListFragment extends Fragment {

    InstantOrderListViewModel viewModel;
    InstantOrderListAdapter adapter;
    OrderGrabLoadingDialog mGrabDialog;
    /**
     * Dismissed and dropped when the view is destroyed.
     */
    SortDialog sortDialog;
    /** Run at each change of the refresh layout's state, and again a second later. */
    Runnable refreshRunnable;
    ListRefreshHelper refreshHelper;
    /** Loading, no orders or a network error, over the list. */
    ErrorHolder errorHolder;
    /**
     * Views found by id for the current view only; cleared when that view is destroyed.
     */
    private final SparseArray<View> cachedViews = new SparseArray<>();
    private static final String KEY_LIST_CONTAINER_ID = "instant_list_container_id";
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
        RefreshResultTipsView succeedView = new RefreshResultTipsView(inflater.getContext());
        succeedView.setId(R.id.succeedView);
        root.addView(succeedView);
        FrameLayout content = new FrameLayout(inflater.getContext());
        FrameLayout list = new FrameLayout(inflater.getContext());
        // A restored state carries the id given before, so the child manager can put the restored
        // sub list back into this container. A 0, the default when there is no state or no key,
        // means a fresh id is generated.
        int savedContainerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_LIST_CONTAINER_ID, 0) : 0;
        listContainerId = savedContainerId != 0 ? savedContainerId : View.generateViewId();
        list.setId(listContainerId);
        content.addView(list);
        errorHolder = new ErrorHolder(content);
        KfSmartRefreshLayout refreshLayout = new KfSmartRefreshLayout(inflater.getContext());
        refreshLayout.setId(R.id.refreshLayout);
        refreshLayout.addView(content, new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with a weight of 1 makes the refresh layout fill whatever height the three
        // lines above leave.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sub list is added only on a first creation, because after a restore the child
        // manager brings it back itself. commitNow adds it synchronously, with the same arguments
        // as this page.
        if (savedInstanceState == null) {
            Fragment subList = new InstantOrderSubListFragment();
            subList.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(listContainerId, subList).commitNow();
        }
        viewModel = new InstantOrderListViewModelCreator().create(this);
        adapter = new InstantOrderListAdapter(viewModel);
        refreshHelper = new ListRefreshHelper(this);
        refreshRunnable = new FragmentRunnable(this);
        KfSmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> viewModel.notifyPullToRefresh());
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.notifyLoadMore());
        // Under any other host activity, no touch dispatcher is set on the view model.
        if (requireActivity() instanceof OrderSelectorActivity) {
            ((OrderSelectorActivity) requireActivity()).setViewTouchEventDispatcher(viewModel);
        }
        // Everything below is tied to the view's lifecycle, so observers and the back callback are
        // removed with the view and attached anew for the next one, never twice.
        LifecycleOwner owner = getViewLifecycleOwner();
        requireActivity().getOnBackPressedDispatcher().addCallback(owner, new BackPressedCallback(this, true));
        viewModel.getToastInfo().observe(owner, StringObserver.INSTANCE);
        viewModel.getInterceptDialogInfo().observe(owner, new OnlineStatusObserver<>(this));
        viewModel.getGrabNoticeDialogInfo().observe(owner, new DialogInfoObserver<>(this));
        viewModel.getGrabLoadingStatus().observe(owner, new GrabLoadingObserver<>(this));
        viewModel.getAutoRefreshStatus().observe(owner, new AutoRefreshStateObserver<>(this));
        viewModel.getCloseRefreshStatus().observe(owner, new AutoRefreshVisibleObserver<>(this));
        viewModel.getSortTypeInfo().observe(owner, new SortInfoObserver<>(viewModel, this));
        viewModel.getRefreshLayoutState().observe(owner, new RefreshStateObserver<>(this));
        viewModel.getPageInfo().observe(owner, new PageTypeObserver(this));
        // Runs only once every observer is attached.
        viewModel.setup(owner);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated page reuse this container id (read back in onCreateView).
        outState.putInt(KEY_LIST_CONTAINER_ID, listContainerId);
    }

    @Override
    public void onDestroyView() {
        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }
        // Drops any pending run of the refresh runnable along with the view it works on.
        Schedulers.cancel(refreshRunnable);
        // The cached views belong to the old view, so the next view fills the cache afresh.
        cachedViews.clear();
        super.onDestroyView();
    }

    /** The view of the page with the given id, looked up once per view. */
    public View findCachedViewById(int id) {
        // A miss without a view returns null and caches nothing. A miss with a view stores the
        // lookup even when it is null, and because a stored null reads as a miss, an id absent
        // from the view is looked up again on every call.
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
