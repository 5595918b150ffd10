/*
 * Holds one bar view built by the view factory and moves it in and out of a container. The
 * presenter is captured when the factory creates it, so destroy can release it later. The
 * factory's callbacks are forwarded: contactService and finish go to the outside listener, and
 * contactHelpline goes back to the bar.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The destination-change bar of the serving page (built by ModifyDestinationViewFactory): built
 * when the page attaches it, so that its presenter hears the passenger's requests; a request shows
 * it through the listener (contactService), its end hides it (onContactServiceClosed).
 */
public class ModifyDestinationWidget implements ModifyDestinationViewFactory.Listener {

    public interface Listener {
        void contactService();

        void onContactServiceClosed();
    }

    private final Listener listener;
    /**
     * createPresenter is overridden only to keep the presenter the factory makes. The presenter
     * field has no initializer, so the value assigned here during attach is not reset.
     */
    private final ModifyDestinationViewFactory factory = new ModifyDestinationViewFactory(this) {
        @Override
        protected ModifyDestinationPresenter createPresenter(Context context, String tag) {
            presenter = super.createPresenter(context, tag);
            return presenter;
        }
    };
    private ModifyDestinationView bar;
    private ModifyDestinationPresenter presenter;
    private View barView;

    public ModifyDestinationWidget(Listener listener) {
        this.listener = listener;
    }

    /** Builds the bar for the container, hidden until a request comes; it shows at the container's top. */
    public void attach(ViewGroup container) {
        // Builds only once. Later calls, even with another container, reuse the first bar.
        if (bar == null) {
            bar = factory.create(container.getContext(), container, null);
            barView = bar.getView();
        }
    }

    /** The bar stops hearing the requests. */
    public void destroy() {
        // Releases the presenter at most once; the bar view itself stays wherever it is.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    public void show(ViewGroup container) {
        // Does nothing before attach, or when the bar is already in this container.
        if (container == null || barView == null || isShowing(container)) {
            return;
        }
        // Index 0 puts the bar at the top of the container.
        container.addView(barView, 0);
    }

    public boolean isShowing(ViewGroup container) {
        return container != null && barView != null && barView.getParent() == container;
    }

    public void hide(ViewGroup container) {
        if (isShowing(container)) {
            container.removeView(barView);
        }
    }

    @Override
    public void contactHelpline() {
        // Needs attach to have run first, because bar is null before that.
        bar.contactHelpline();
    }

    @Override
    public void contactService() {
        listener.contactService();
    }

    @Override
    public void finish() {
        listener.onContactServiceClosed();
    }
}
