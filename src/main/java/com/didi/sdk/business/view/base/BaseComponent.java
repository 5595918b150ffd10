/*
 * The subclass supplies the three building steps, and init runs them in a fixed order. It keeps
 * the view and presenter in fields for later use.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a page: init builds its view and presenter for the scene, joins them, puts the view
 * into the container and starts the presenter.
 */
public abstract class BaseComponent {
    protected BaseView view;
    protected IPresenter presenter;

    protected abstract BaseView onCreateView(Context context, ViewGroup parent, String scene);

    protected abstract IPresenter createPresenter(Context context, String scene);

    protected abstract void bind(BaseView view, IPresenter presenter);

    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup container, String scene) {
        view = onCreateView(context, container, scene);
        presenter = createPresenter(context, scene);
        // The presenter gets its view before bind, so bind and onCreate can already reach it.
        presenter.setView(view);
        bind(view, presenter);
        // A view that is not an Android View, or a null container, is not added, but the presenter
        // still starts.
        if (view instanceof View && container != null) {
            container.addView((View) view);
        }
        // No saved state is passed, so a component always starts fresh.
        presenter.onCreate(null);
    }
}
