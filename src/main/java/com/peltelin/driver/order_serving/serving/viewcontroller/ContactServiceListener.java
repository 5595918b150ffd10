/*
 * Shows and hides the modify-destination manager in the controller's container in response to the
 * widget's contact-service events, keeping the static isModifyingDestination flag in step.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationWidget;

class ContactServiceListener implements ModifyDestinationWidget.Listener {
    final BaseViewController controller;

    ContactServiceListener(BaseViewController controller) {
        this.controller = controller;
    }

    @Override
    public void contactService() {
        BaseViewController.isModifyingDestination = true;
        controller.modifyDestinationManager.show(controller.container);
    }

    @Override
    public void onContactServiceClosed() {
        // Closing acts, and clears the flag, only when the manager is showing in that container.
        if (controller.modifyDestinationManager.isShowing(controller.container)) {
            BaseViewController.isModifyingDestination = false;
            controller.modifyDestinationManager.hide(controller.container);
        }
    }
}
