/*
 * Wraps LinearLayoutManager's layout pass in a guard: an IndexOutOfBoundsException thrown while
 * laying out children is logged and swallowed instead of reaching the app.
 */
package com.didi.sdk.tools.widgets.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the adapter changing under a layout pass: the
 * "inconsistency detected" crash of RecyclerView is caught and the pass dropped.
 */
public class KfLinearLayoutManager extends LinearLayoutManager {

    public KfLinearLayoutManager(Context context) {
        super(context);
    }

    public KfLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("KfLinearLayoutManager", "layout dropped", e);
        }
    }
}
