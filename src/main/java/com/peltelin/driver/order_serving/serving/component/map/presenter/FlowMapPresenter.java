/*
 * Declares only the callback contract; the class itself holds no state and no map logic.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

/** The serving page's route map; its callback is told when the route flow shows and hides. */
public class FlowMapPresenter {

    public interface Callback {
        void onFlowShow();

        void onFlowHide();
    }
}
