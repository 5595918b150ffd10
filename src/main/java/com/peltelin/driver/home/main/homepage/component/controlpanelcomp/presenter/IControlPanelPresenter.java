/*
 * Declares what the control panel's presenter does: set up (init, listeners, default callback),
 * register its receiver, go online and offline, report registration and tear down in
 * onDestroyView.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter;

/** What the control panel's presenter does for its view. */
public interface IControlPanelPresenter {
    void init();

    void setupListeners();

    /**
     * Paired with unRegisterBroadCastReceiver.
     */
    void registerBroadCastReceiver();

    void unRegisterBroadCastReceiver();

    void setupDefaultCallback();

    void playListenerMode(String startOffTxt, String msg);

    void dismissWaitingDialog();

    void doEndOffSuccess();

    void doStartOffSuccess();

    void switchOnlineClick();

    void onDestroyView();

    void setDriverRegisterStatus(boolean isRegister);
}
