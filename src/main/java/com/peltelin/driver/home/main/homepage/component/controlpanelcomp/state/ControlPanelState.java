/*
 * Static holder for control-panel broadcast action names and link-state values, plus helpers that
 * set or clear lock-screen window flags on the current MainActivity and ask OnlineStateService to
 * refresh. The two link-state ints are not final, so any code can reassign them.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.state;

import android.app.Activity;
import android.view.WindowManager;

import com.didi.sdk.business.api.OnlineStateService;
import com.peltelin.driver.home.main.MainActivity;

public final class ControlPanelState {

    public static final String actionLinkStateOnline = "action_link_state_online";
    public static int linkStateOnline = 2;

    public static final String actionUpdateListenBtnTxt = "action_update_listen_btn_txt";
    public static int linkStateOffline = 1;

    private ControlPanelState() {
    }

    public static void addScreenFlags() {
        Activity act = MainActivity.getCurrentActivity();
        // With no current activity both flag helpers do nothing. Otherwise the window shows over
        // the lock screen and dismisses the keyguard until clearScreenFlags removes the same two
        // flags.
        if (act != null) {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            );
        }
    }

    public static void clearScreenFlags() {
        Activity act = MainActivity.getCurrentActivity();
        if (act != null) {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            );
        }
    }

    public static void refreshState() {
        OnlineStateService.getInstance().refreshStatus();
    }

}
