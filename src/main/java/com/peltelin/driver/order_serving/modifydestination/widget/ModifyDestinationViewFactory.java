/*
 * Supplies BaseViewFactory with the bar's parts: each view is a new ModifyDestinationBarView and
 * each presenter a new ModifyDestinationPresenter built around the one Listener. bindView then
 * gives the view its presenter so that button taps reach it. The tag argument is ignored by both
 * create methods.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseViewFactory;

public class ModifyDestinationViewFactory extends BaseViewFactory<ModifyDestinationView, ModifyDestinationPresenter> {

    public interface Listener {
        void contactHelpline();

        void contactService();

        /** The request ended (answered elsewhere, or withdrawn): the bar can go. */
        void finish();
    }

    /**
     * Shared by every presenter this factory creates, so all of their callbacks reach the same
     * receiver.
     */
    private final Listener callback;

    public ModifyDestinationViewFactory(Listener callback) {
        this.callback = callback;
    }

    @Override
    protected void bindView(ModifyDestinationView view, ModifyDestinationPresenter presenter) {
        view.setPresenter(presenter);
    }

    @Override
    protected ModifyDestinationView createView(Context context, ViewGroup parent, String tag) {
        return new ModifyDestinationBarView(context,parent);
    }

    @Override
    protected ModifyDestinationPresenter createPresenter(Context context, String tag) {
        return new ModifyDestinationPresenter(context, callback);
    }
}
