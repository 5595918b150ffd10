/*
 * create runs the subclass's view, presenter and binding steps and then starts the presenter; only
 * the view is returned.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.view.ViewGroup;

/** Builds a view and its presenter for a tag, joins the two and starts the presenter. */
public abstract class BaseViewFactory<V extends IView, P extends IPresenter<V>> {

    public V create(Context context, ViewGroup parent, String tag) {
        V view = createView(context, parent, tag);
        P presenter = createPresenter(context, tag);
        // setView comes before bindView, so the binding can already use the presenter's view.
        presenter.setView(view);
        bindView(view, presenter);
        // Started after binding, with no saved state.
        presenter.onCreate(null);
        return view;
    }

    protected abstract V createView(Context context, ViewGroup parent, String tag);

    protected abstract P createPresenter(Context context, String tag);

    protected abstract void bindView(V view, P presenter);
}
