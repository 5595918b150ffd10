/*
 * Control-panel component that plugs into BaseComponent's view, presenter and bind hooks. Each
 * hook delegates to a protected factory, createView, newPresenter or bindControlPanel, so a
 * subclass can swap the types. The default factories ignore the scene. The default bind does
 * nothing.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.BaseView;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.ControlPanelView;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.NControlPanelView;

public class ControlPanelComponent extends BaseComponent {
    @Override
    protected BaseView onCreateView(Context context, ViewGroup parent, String scene) {
        return createView(context, parent, scene);
    }

    @Override
    protected IPresenter createPresenter(Context context, String scene) {
        return newPresenter(context, scene);
    }

    @Override
    protected void bind(BaseView view, IPresenter presenter) {
        // The casts require createView to return a ControlPanelView and newPresenter a
        // ControlPanelPresenter; anything else throws ClassCastException here.
        bindControlPanel((ControlPanelView) view, (ControlPanelPresenter) presenter);
    }

    protected void bindControlPanel(ControlPanelView view, ControlPanelPresenter presenter) {
    }

    protected ControlPanelPresenter newPresenter(Context context, String s) {
        return new ControlPanelPresenter(context);
    }

    protected ControlPanelView createView(Context context, ViewGroup parent, String scene) {
        return new NControlPanelView(context);
    }

    @Override
    public void init(Context context, ViewGroup container, String scene) {
        super.init(context, container, scene);
    }

    /** The page's view goes: the presenter drops its listeners and receiver. */
    public void destroyView() {
        // The presenter may never have been created, so the check keeps destroyView harmless then.
        if (presenter != null) {
            ((ControlPanelPresenter) presenter).onDestroyView();
        }
    }
}
