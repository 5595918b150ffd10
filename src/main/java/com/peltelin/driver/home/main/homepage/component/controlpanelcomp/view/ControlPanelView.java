/*
 * Holds the three control panel buttons from layout_control_panel and toggles them for the
 * presenter. showOnlineButton and showOfflineButton swap the start and offline buttons, and
 * resetSwitchState, showSwitchButton and setShowModeChange control the switch button. The start
 * and offline buttons get their click listeners through setters and lose them in clearView. The
 * class is abstract, so a subclass supplies the rest of IControlPanelView and BaseView.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.business.view.base.BaseView;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;

/**
 * The go-online / go-offline control of the home page: one of the two buttons shows at a time,
 * and the switch button only while the switch is on.
 */
public abstract class ControlPanelView extends BaseLayout implements IControlPanelView, BaseView<ControlPanelPresenter> {
    /**
     * Looked up right after super(context), so they are found only if the layout is already in
     * place at that point. The fields are final and never reassigned.
     */
    protected final View mStartOnlineButton;
    protected final View mGoOfflineButton;
    protected final View mSwitchButton;

    public ControlPanelView(Context context) {
        super(context);
        mStartOnlineButton = findViewById(R.id.control_panel_start_online);
        mGoOfflineButton = findViewById(R.id.control_panel_go_offline);
        mSwitchButton = findViewById(R.id.control_panel_switch);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.layout_control_panel;
    }

    @Override
    public void showOnlineButton() {
        mStartOnlineButton.setVisibility(VISIBLE);
        mGoOfflineButton.setVisibility(GONE);
    }

    @Override
    public void showOfflineButton() {
        mStartOnlineButton.setVisibility(GONE);
        mGoOfflineButton.setVisibility(VISIBLE);
    }

    @Override
    public void setOnStartOnlineListener(View.OnClickListener listener) {
        mStartOnlineButton.setOnClickListener(listener);
    }

    @Override
    public void setOnGoOfflineListener(View.OnClickListener listener) {
        mGoOfflineButton.setOnClickListener(listener);
    }

    @Override
    public void resetSwitchState() {
        mSwitchButton.setVisibility(GONE);
    }

    @Override
    public void showSwitchButton() {
        mSwitchButton.setVisibility(VISIBLE);
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onStopView() {
    }

    @Override
    public void clearView() {
        // The switch button gets no listener in this class, so only these two are cleared.
        mStartOnlineButton.setOnClickListener(null);
        mGoOfflineButton.setOnClickListener(null);
    }

    @Override
    public void setDriverRegisterStatus(boolean isRegister) {
        // Only the start button follows the registration state; the go-offline button stays
        // usable.
        mStartOnlineButton.setEnabled(isRegister);
    }

    @Override
    public void onStartCarRequest() {
        // Runs the start button's listener as if the button were tapped; it does nothing if no
        // listener is set or clearView has removed it.
        mStartOnlineButton.performClick();
    }

    @Override
    public void onLinkOffline() {
        // Losing the link means the driver is offline, so the go-online button shows again.
        showOnlineButton();
    }

    @Override
    public void updateListenButtonText() {
    }

    @Override
    public void refreshListenState() {
        // The listening state shows the go-offline button.
        showOfflineButton();
    }

    @Override
    public void setShowModeChange(boolean show) {
        // One call covers both cases that resetSwitchState and showSwitchButton handle separately.
        mSwitchButton.setVisibility(show ? VISIBLE : GONE);
    }
}
