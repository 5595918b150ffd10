/*
 * Ties one row's root view to the code that fills it; getItemView is the view BaseAdapter hands to
 * the list.
 */
package com.didi.sdk.tools.widgets.adapterview;

import android.view.View;

/**
 * One row of a BaseAdapter: the adapter calls onCreateView once after building it (so a subclass's
 * fields are set up by then), then bindTo for each item the row shows.
 */
public abstract class BaseViewHolder<T> {

    private final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    protected abstract void onCreateView(View rootView);

    /**
     * A reused row still shows its last item, so every view this touches must be set on each call.
     */
    public abstract void bindTo(T data);
}
