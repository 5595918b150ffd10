/*
 * Safety guard view that shows a fixed content string and icon, takes its scene parameters from
 * SceneParameters, and sends call and web events through SceneEventListener. On a call click,
 * showCallDialog asks the user to confirm before dialing. The dialogShowing flag keeps at most one
 * such dialog open: showCallDialog sets it and CallConfirmCallback clears it.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.audiorecorder.R;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.ride.sdk.safetyguard.api.SafetyGuardView;
import com.ride.sdk.safetyguard.business.SafetyGuardViewInterface;

public class DriverSafetyGuardView extends SafetyGuardView {
    boolean dialogShowing;
    /**
     * Kept so the callbacks can start the dialer and open web pages.
     */
    Context guardContext;

    public DriverSafetyGuardView(Context context) {
        this(context, null);
    }

    public DriverSafetyGuardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.timePickerStyle);
    }

    public DriverSafetyGuardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.guardContext = context;
        this.update(new SafetyGuardViewInterface.ViewModel(this.getResources().getString(R.string.safety_center_content), R.drawable.icon_safety_guard, -1));
        this.setParametersCallback(new SceneParameters(this));
        this.setSceneEventListener(new SceneEventListener(this));
    }

    final void showCallDialog(String phoneNumber) {
        FragmentActivity activity = AppContextService.getInstance().getTopActivity();
        // Returns when there is no usable top activity, leaving dialogShowing untouched so a later
        // click can still try.
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        if (this.dialogShowing) {
            return;
        }
        this.dialogShowing = true;
        // String.valueOf turns a null number into the text "null", but SceneEventListener only
        // passes non-empty numbers.
        DialogService.getInstance().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder().setMessage(String.valueOf(phoneNumber)).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText(activity.getString(R.string.cancel)).build()).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setHighlight(true).setText(activity.getString(R.string.confirm)).build()).build(), new CallConfirmCallback(this, phoneNumber));
    }

    @Override
    public void onClick(View view) {
        // Records the click before the base class handles it.
        TrackUtil.trackGuardIconClick();
        super.onClick(view);
    }
}
