/*
 * Passes the message boxes returned for fetchMessages to the presenter's refreshStatusView, which
 * shows them without speaking them. A clear signal does nothing, so the last shown tags and text
 * remain.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import com.peltelin.driver.order_serving.serving.component.statusbar.model.StatusBarListener;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

// #状态提示
class StatusRefreshListener implements StatusBarListener<MsgBoxData.GetMsgBox> {
    final PassengerInfoPresenter presenter;

    StatusRefreshListener(PassengerInfoPresenter passengerInfoPresenter) {
        presenter = passengerInfoPresenter;
    }

    @Override
    public void onUpdate(MsgBoxData.GetMsgBox msgBox) {
        presenter.refreshStatusView(msgBox);
    }

    @Override
    public void onClear() {

    }
}
