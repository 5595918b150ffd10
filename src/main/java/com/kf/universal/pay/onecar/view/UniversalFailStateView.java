/*
 * Inflates its layout into itself and keeps the message and button views; setupView then fills
 * them from one ErrorMessage and may be called again for each new error.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;

/**
 * The pay views' error state: the error's message and its confirm button, if it has one.
 */
public class UniversalFailStateView extends LinearLayout {

    private final TextView messageView;
    private final TextView buttonView;

    public UniversalFailStateView(Context context) {
        this(context, null);
    }

    public UniversalFailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.universal_fail_state_view, this);
        messageView = findViewById(R.id.universal_fail_message);
        buttonView = findViewById(R.id.universal_fail_button);
    }

    public void setupView(ErrorMessage error) {
        // A null error clears the message and hides the button.
        messageView.setText(error == null ? null : error.message);
        ErrorMessage.ConfirmButton button = error == null ? null : error.confirmBtn;
        // The button shows only when the error carries a confirm button, and its text and listener
        // are replaced on every such call, so a shown button never keeps an earlier error's
        // action.
        buttonView.setVisibility(button == null ? GONE : VISIBLE);
        if (button != null) {
            buttonView.setText(button.text);
            buttonView.setOnClickListener(button.listener);
        }
    }
}
