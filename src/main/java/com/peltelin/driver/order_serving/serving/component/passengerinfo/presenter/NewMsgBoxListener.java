/*
 * Forwards each message box that MsgBoxModel pushes to the presenter, which may speak it and may
 * show it. Each of the two steps skips the box by its own rules, so a box can be shown without
 * being spoken.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.MsgBoxModel;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

// #展板
class NewMsgBoxListener implements MsgBoxModel.OnNewMsgListener {
    final PassengerInfoPresenter presenter;

    NewMsgBoxListener(PassengerInfoPresenter passengerInfoPresenter) {
        presenter = passengerInfoPresenter;
    }

    @Override
    public void onReceiveNewMsg(MsgBoxData.GetMsgBox msgBox) {
        ApiLogger.getInstance().info(PassengerInfoPresenter.TAG, "onReceiveNewMsg " + msgBox);
        presenter.playTts(msgBox);
        presenter.refreshStatusView(msgBox);
    }
}
