/*
 * Declares what the home page's control panel must offer its presenter: switching which of the
 * online, offline or switch buttons shows, taking the click listeners for going online and
 * offline, lifecycle hooks, and updates for registration, listening and mode state.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.view.View;

/** The home page's go-online/go-offline control as its presenter drives it. */
public interface IControlPanelView {
    void showOnlineButton();

    void showOfflineButton();

    void setOnStartOnlineListener(View.OnClickListener listener);

    void setOnGoOfflineListener(View.OnClickListener listener);

    void resetSwitchState();

    void showSwitchButton();

    void onResumeView();

    void onStopView();

    void clearView();

    void setDriverRegisterStatus(boolean isRegister);

    void onStartCarRequest();

    void onLinkOffline();

    void updateListenButtonText();

    void refreshListenState();

    void setShowModeChange(boolean show);
}
