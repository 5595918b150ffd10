/*
 * setViews stages three views, and register copies the staged three into an array under a page
 * key, so a later setViews does not change pages already registered. The getters read that array
 * by index (header 0, no-result 1, extra 2) and return null for a key never registered or already
 * unregistered.
 */
package com.sdk.address;

import android.util.SparseArray;
import android.view.View;

/**
 * Views the host adds to an address page, kept per page key (the page's hash code) between the
 * page's register and unregister: a list header, a no-result view and an extra view.
 */
public class ExtraViewManager {
    private static final ExtraViewManager INSTANCE = new ExtraViewManager();
    private final SparseArray<View[]> views = new SparseArray<>();
    /**
     * The staged views stay set after register, so several pages registered in a row get the same
     * view objects.
     */
    private View listHeaderView;
    private View noResultView;
    private View extraView;

    public static ExtraViewManager getInstance() {
        return INSTANCE;
    }

    /** The views the next pages registered get. */
    public void setViews(View listHeaderView, View noResultView, View extraView) {
        this.listHeaderView = listHeaderView;
        this.noResultView = noResultView;
        this.extraView = extraView;
    }

    public void register(int key) {
        views.put(key, new View[]{listHeaderView, noResultView, extraView});
    }

    public void unregister(int key) {
        views.remove(key);
    }

    public View getListHeaderView(int key) {
        View[] v = views.get(key);
        return v == null ? null : v[0];
    }

    public View getNoResultView(int key) {
        View[] v = views.get(key);
        return v == null ? null : v[1];
    }

    public View getExtraView(int key) {
        View[] v = views.get(key);
        return v == null ? null : v[2];
    }
}
