/*
 * Linear layout manager that reports it cannot scroll vertically, so the RecyclerView using it
 * does not scroll vertically.
 */
package com.didi.sdk.business.statedetect;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollLayoutManager extends LinearLayoutManager {

    final StateDetectActivity activity;

    NonScrollLayoutManager(StateDetectActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
