/*
 * Builds the password sheet in code as stacked siblings: the close button, the content group
 * (title, discount, message, input, forget link, digit keyboard), a loading text and the error
 * view last. Each view callback turns the content, loading and error views on or off; hideLoading,
 * showSuccess and reset bring the content back and hide the others. Clicks on close go to the
 * presenter set by setCallback. The input, forget link and keyboard report through helper
 * listeners that are each given this view.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;
import com.fennevex.pay.pay.callback.PasswordInputCallback;
import com.fennevex.pay.pay.core.DiscountInfo;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;
import com.fennevex.pay.pay.view.keyboard.FinPayKeyboardView;
import com.fennevex.pay.pay.view.keyboard.FinPayNumberboxLayout;

/**
 * The pay password sheet: close, the discount and message lines, a six-digit input that hands the
 * password on once full (typed on the system keyboard or the digit keyboard under it), "forgot
 * password", and the error state in its place when one is shown.
 */
public class FinPayPasswordView extends LinearLayout implements PasswordViewCallback {
    /**
     * Set by setCallback; the close handler checks it for null, so a tap before it is set does
     * nothing.
     */
    PasswordInputCallback presenter;
    /** Hears "forgot password" besides the presenter; none by default. */
    OnForgetClickListener forgetListener;

    public interface OnForgetClickListener {
        void onForgetClick();
    }
    final ImageButton closeButton;
    final LinearLayout content;
    final TextView discount;
    final TextView message;
    final FinPayNumberboxLayout input;
    /** Where the digit keyboard's keys go: the input. */
    final FinPayNumberboxLayout keyboardHandler;
    final FinPayKeyboardView keyboard;
    final TextView loading;
    final FinPayErrorStateView errorView;

    public FinPayPasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        closeButton = new ImageButton(context);
        // Close goes only to the presenter; setBackAble disables the button itself, so a disabled
        // close sends nothing.
        closeButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onCloseClick();
            }
        });
        addView(closeButton);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.fin_pay_input_title);
        content.addView(title);
        discount = new TextView(context);
        discount.setVisibility(GONE);
        content.addView(discount);
        message = new TextView(context);
        content.addView(message);
        input = new FinPayNumberboxLayout(context);
        // The listener is handed this view; the box calls it each time an edit leaves exactly six
        // digits.
        input.setOnInputListener(new PasswordInputListener(this));
        keyboardHandler = input;
        content.addView(input);
        TextView forget = new TextView(context);
        forget.setText(R.string.fin_pay_forget_password);
        forget.setOnClickListener(new ForgetPasswordClickListener(this));
        content.addView(forget);
        keyboard = new FinPayKeyboardView(context);
        // Keys go through a listener holding this view; the keyboard keeps a single listener, so
        // the cashier subclass replaces this one after the constructor runs.
        keyboard.setOnKeyClickListener(new PasswordKeyboardListener(this));
        content.addView(keyboard);
        addView(content);
        loading = new TextView(context);
        loading.setText(R.string.fin_pay_loading);
        loading.setVisibility(GONE);
        addView(loading);
        errorView = new FinPayErrorStateView(context);
        addView(errorView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCallback(PasswordInputCallback callback) {
        this.presenter = callback;
    }

    @Override
    public void showLoading() {
        content.setVisibility(GONE);
        loading.setVisibility(VISIBLE);
    }

    /** The wait is over: the input comes up. */
    @Override
    public void hideLoading() {
        loading.setVisibility(GONE);
        // Hiding the error too lets this end an error state as well as a loading one; reset relies
        // on that to bring the sheet back to input.
        errorView.setVisibility(GONE);
        content.setVisibility(VISIBLE);
    }

    @Override
    public void close() {
        // Only the content group is hidden; loading and error keep their visibility until
        // hideLoading, showSuccess or showKeyboard brings the content back.
        content.setVisibility(GONE);
    }

    @Override
    public void showError(int errorCode, String message, FinPayErrorStateView.RetryCallback callback) {
        // The error takes the place of both loading and content; its own buttons hide it again,
        // and the callback's kind picks the action button's label.
        loading.setVisibility(GONE);
        content.setVisibility(GONE);
        errorView.show(message, callback);
    }

    @Override
    public void showDiscount(DiscountInfo detail) {
        // A null detail hides the line; otherwise it reads title and amount joined by a space,
        // e.g. title "Coupon" and amount "5" give "Coupon 5".
        discount.setVisibility(detail == null ? GONE : VISIBLE);
        if (detail != null) {
            discount.setText(detail.title + " " + detail.amount);
        }
    }

    @Override
    public void showMessage(String text) {
        message.setText(text);
    }

    @Override
    public void setBackAble(boolean enable) {
        closeButton.setEnabled(enable);
    }

    @Override
    public void setCloseDrawable(int drawable) {
        closeButton.setImageResource(drawable);
    }

    @Override
    public void clearInput() {
        // Clearing leaves the length at 0, so the box's watcher does not hand on a password; it
        // only fires at six digits.
        input.setText("");
    }

    @Override
    public void lock() {
        // The disabled input stops system-keyboard typing and the hidden digit keyboard stops key
        // presses, so no password can be completed until reset.
        input.setEnabled(false);
        keyboard.setVisibility(GONE);
    }

    @Override
    public void showSuccess(String text) {
        loading.setVisibility(GONE);
        errorView.setVisibility(GONE);
        content.setVisibility(VISIBLE);
        message.setText(text);
    }

    @Override
    public void reset() {
        // Undoes lock, empties the box and then runs hideLoading, so the sheet ends on the content
        // group with an empty, usable input whatever state it was in.
        input.setEnabled(true);
        keyboard.setVisibility(VISIBLE);
        clearInput();
        hideLoading();
    }

    @Override
    public void showKeyboard() {
        // The content is shown first because a view that is gone cannot take focus or the soft
        // keyboard.
        content.setVisibility(VISIBLE);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets the system decline to show the keyboard when the user did not
        // explicitly ask for input.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
