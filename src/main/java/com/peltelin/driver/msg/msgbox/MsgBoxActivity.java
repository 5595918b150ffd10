/*
 * Hosts the message box screen. onCreate reads the tab and index extras through MsgBoxNavigator,
 * builds a MsgBoxPage on this activity and registers with CrashReporter. start and startFromTop
 * launch it with no extras, so getTab falls back to the default tab and getIndex returns null.
 */
package com.peltelin.driver.msg.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.titlebar.TitleBar;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.util.MsgBoxNavigator;

public class MsgBoxActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarConfig = new TitleBarConfig.Builder().setVisible(true).build();
        super.onCreate(savedInstanceState);
        // Pairs with the transition in finish: the screen slides in from the right on open and out
        // to the right on close, while the screen underneath holds still.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_hold);
        setContentView(R.layout.activity_msgbox);
        // the reset tab opens the box at its default tab
        int tab = MsgBoxNavigator.getTab(getIntent());
        new MsgBoxPage(this, tab == MsgBoxNavigator.TAB_RESET ? MsgBoxNavigator.TAB_DEFAULT : tab,
                MsgBoxNavigator.getIndex(getIntent()));
        CrashReporter.getInstance().register(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_hold, R.anim.anim_slide_out_to_right);
    }

    public TitleBar getTitleBar(){
        return titleBar;
    }

    public static void startFromTop() {
        // The top activity can be null; start then falls back to the application context.
        Context context = BaseRawActivity.getTopActivity();
        start(context);
    }

    public static void start(Context context) {
        if(context == null){
            context = AppContextService.getInstance().getContext();
        }
        Intent intent = new Intent(context, MsgBoxActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
