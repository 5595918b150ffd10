/*
 * Builds a RecyclerView in code with a vertical linear layout and uses the parent page's adapter,
 * so the parent's view model fills the rows. The scroll listener is handed that same adapter.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.orderselector.R;

/**
 * The scrolling list of orders inside the instant order list page.
 */
public class InstantOrderSubListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // requireParentFragment throws without a parent, and the cast throws for any parent other
        // than InstantOrderListFragment.
        InstantOrderListAdapter adapter = ((InstantOrderListFragment) requireParentFragment()).adapter;
        list.setAdapter(adapter);
        list.addOnScrollListener(new AdapterScrollListener(adapter));
        return list;
    }
}
