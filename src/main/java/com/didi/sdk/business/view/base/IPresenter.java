/*
 * Stores a context fixed at construction and a view that setView replaces. Every lifecycle method
 * is an empty hook for subclasses, and the caller decides which of them run and in what order.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Presenter of one view: holds the view it drives and receives the page's lifecycle from the
 * component, factory or fragment that built it.
 */
public abstract class IPresenter<V> {
    protected final Context mContext;
    /**
     * Null until setView is called, so getView returns null before then.
     */
    protected V mView;

    public IPresenter(Context context) {
        this.mContext = context;
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public void setView(V view) {
        this.mView = view;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }
}
