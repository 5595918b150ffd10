package com.sdk.address.address.view;

import android.view.View;

/** Keeps a row's name clear of its tag: the name gets the title's width less the tag's. */
class TitleLayoutChangeListener implements View.OnLayoutChangeListener {
    final PoiListAdapter adapter;
    final PoiListAdapter.ViewHolder holder;

    TitleLayoutChangeListener(PoiListAdapter adapter, PoiListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = holder.tagText.getVisibility() == View.VISIBLE ? holder.getAvailableWidth() : v.getWidth();
        if (width > 0 && holder.nameText.getMaxWidth() != width) {
            holder.nameText.setMaxWidth(width);
        }
    }
}
