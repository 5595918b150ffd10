package com.peltelin.driver.order_serving.modifydestination.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the destination-change bar (built by ModifyDestinationViewFactory) in a container of the
 * serving page, and hides it again.
 */
public class ModifyDestinationWidget {

    public interface Listener {
        void contactService();

        void onContactServiceClosed();
    }

    private final ModifyDestinationViewFactory factory;
    private View barView;

    public ModifyDestinationWidget(ModifyDestinationViewFactory.Listener listener) {
        this.factory = new ModifyDestinationViewFactory(listener);
    }

    public void show(ViewGroup container) {
        if (container == null || isShowing(container)) {
            return;
        }
        barView = factory.create(container.getContext(), container, null).getView();
        container.addView(barView);
    }

    public boolean isShowing(ViewGroup container) {
        return container != null && barView != null && barView.getParent() == container;
    }

    public void hide(ViewGroup container) {
        if (isShowing(container)) {
            container.removeView(barView);
        }
        barView = null;
    }
}
