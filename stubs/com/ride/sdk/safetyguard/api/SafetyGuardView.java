/*
 * Stand-in for the safety-guard SDK's guard icon (outside code): the icon's picture and label, and
 * on a tap a panel with one entry, the emergency call, handed to the host's listener with the
 * trip (order id) the host's scene parameters give.
 */
package com.ride.sdk.safetyguard.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ride.sdk.safetyguard.business.SafetyGuardViewInterface;

/**
 * The safety guard icon of a trip: its picture and label; a tap opens the guard panel, whose
 * emergency call entry goes to the host's {@link SafetyEventListener} with the trip of the host's
 * {@link ISceneParameters}.
 */
public class SafetyGuardView extends LinearLayout implements SafetyGuardViewInterface, View.OnClickListener {
    public static final String EMERGENCY_NUMBER = "110";

    private final TextView label;
    private ISceneParameters parameters;
    private SafetyEventListener sceneEventListener;

    public SafetyGuardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label);
        setOnClickListener(this);
    }

    @Override
    public void update(ViewModel model) {
        label.setText(model.content);
        label.setCompoundDrawablesWithIntrinsicBounds(0, model.iconRes, 0, 0);
        if (model.tint != -1 && label.getCompoundDrawables()[1] != null) {
            label.getCompoundDrawables()[1].setColorFilter(model.tint, PorterDuff.Mode.SRC_IN);
        }
    }

    /** Puts the icon's label on the side away from the screen edge: 1 docked left, 2 docked right. */
    public void changeTitleDirection(int direction) {
        label.setGravity(direction == 1 ? Gravity.START : Gravity.END);
    }

    public void setParametersCallback(ISceneParameters parameters) {
        this.parameters = parameters;
    }

    public void setSceneEventListener(SafetyEventListener listener) {
        this.sceneEventListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (sceneEventListener == null) {
            return;
        }
        String order = parameters != null ? parameters.getOrderId() : null;
        new AlertDialog.Builder(getContext())
                .setTitle(order == null ? label.getText() : label.getText() + " \u00b7 " + order)
                .setItems(new CharSequence[]{"Emergency call " + EMERGENCY_NUMBER}, new PanelListener(sceneEventListener))
                .show();
    }

    static class PanelListener implements DialogInterface.OnClickListener {
        final SafetyEventListener listener;

        PanelListener(SafetyEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            listener.onCallClick(1, EMERGENCY_NUMBER);
        }
    }
}
