/*
 * Builds a message, an action button and a close button, hidden until show is called. show stores
 * the callback and picks the action's label by the callback's kind. Each button hides the view
 * first, then dispatches by testing, in a fixed order, which interfaces the callback implements. A
 * null callback, or one of no tested kind, just hides the view.
 */
package com.fennevex.pay.pay.view.errorstate;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;

/**
 * A FinPay page's error: its message, a button that goes on (retry, confirm) and close. What the
 * buttons do comes from the listener shown with it, one of the kinds below.
 */
public class FinPayErrorStateView extends LinearLayout {

    /** Any error listener. */
    public interface RetryCallback {
    }

    /** The button tries again. */
    public interface RetryListener extends RetryCallback {
        void onRetry();
    }

    /** The button tries again; close dismisses the error. */
    public interface OnErrorStateListener extends RetryListener {
        void onDismiss();
    }

    /** The button confirms (goes to the page that mends the error). */
    public interface ConfirmListener extends RetryCallback {
        void onConfirm();
    }

    /** The button confirms; close is heard too. */
    public interface ActionListener extends ConfirmListener {
        void onClose();
    }

    /** The button tries again; close is heard too. */
    public interface ErrorActionListener extends RetryCallback {
        void onRetry();

        void onClose();
    }

    /** The button dismisses the error (the page carries on as the code says); close takes the other way. */
    public interface ErrorStateListener extends RetryCallback {
        void onSecondaryAction();

        void onErrorDismiss();
    }

    final TextView message;
    final Button action;
    final Button close;
    private RetryCallback callback;

    public FinPayErrorStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        message = new TextView(context);
        action = new Button(context);
        close = new Button(context);
        close.setText(R.string.fin_pay_close);
        addView(message);
        addView(action);
        addView(close);
        action.setOnClickListener(v -> onAction());
        close.setOnClickListener(v -> onClose());
        // Hidden from the start, so a page that never calls show does not display it.
        setVisibility(GONE);
    }

    public void show(String text, RetryCallback callback) {
        this.callback = callback;
        message.setText(text);
        // ConfirmListener and its ActionListener get the confirm label; every other kind,
        // including ErrorStateListener and null, gets retry.
        action.setText(callback instanceof ConfirmListener ? R.string.fin_pay_confirm : R.string.fin_pay_retry);
        setVisibility(VISIBLE);
    }

    public String getMessage() {
        return message.getText().toString();
    }

    void onAction() {
        // Hiding comes before the call, so a callback that shows a new error right away keeps it
        // on screen.
        setVisibility(GONE);
        // The first match wins: an object that is both a RetryListener and a ConfirmListener gets
        // only onRetry, and OnErrorStateListener counts as a RetryListener here.
        if (callback instanceof RetryListener) {
            ((RetryListener) callback).onRetry();
        } else if (callback instanceof ConfirmListener) {
            ((ConfirmListener) callback).onConfirm();
        } else if (callback instanceof ErrorActionListener) {
            ((ErrorActionListener) callback).onRetry();
        } else if (callback instanceof ErrorStateListener) {
            ((ErrorStateListener) callback).onErrorDismiss();
        }
    }

    void onClose() {
        setVisibility(GONE);
        // Only kinds with a close method hear it; a plain RetryListener or ConfirmListener just
        // sees the view hide, and ActionListener is tested before OnErrorStateListener.
        if (callback instanceof ActionListener) {
            ((ActionListener) callback).onClose();
        } else if (callback instanceof OnErrorStateListener) {
            ((OnErrorStateListener) callback).onDismiss();
        } else if (callback instanceof ErrorActionListener) {
            ((ErrorActionListener) callback).onClose();
        } else if (callback instanceof ErrorStateListener) {
            ((ErrorStateListener) callback).onSecondaryAction();
        }
    }

}
