/*
 * Builds a dialog in code from a DialogServiceProvider.DialogInfo. newInstance stores the info,
 * onCreate applies its cancelable flag, and onCreateView lays out a white column: close mark,
 * title, message, sub-message, a hidden countdown line and the buttons. A positive show time
 * starts a DismissCountDownTimer on this fragment; updateCountdown shows the seconds left and
 * onCountdownFinish closes the dialog. The static handleScheme and handleButtonAction open a
 * button's url, close the dialog when the button asks for it and report the tap. An action parked
 * with setPendingAction runs once on the next onResume.
 */
package com.didi.sdk.business.view.dialog.ninetysixpzxnz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * The dialog the dialog service shows: title, message, the buttons of its {@link
 * DialogServiceProvider.DialogInfo}, a close mark when it may be dismissed, and a countdown that
 * closes it when the info gives a show time. Button taps go to the info's click callback.
 */
public class AbsDialogFragment extends DialogFragment {

    /** Told when the dialog closes without a button: close mark or countdown. */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Set only while a countdown runs: onCreateView creates it when showTime is above zero,
     * onCountdownFinish clears it, and onDestroyView cancels and clears it.
     */
    public DismissCountDownTimer countDownTimer;
    /**
     * Told by onCountdownFinish after the dismiss; null means nobody listens.
     */
    public OnCloseListener closeListener;
    /**
     * Held in a plain field rather than the arguments bundle, so a fragment the system recreates
     * has it null, which onCreate and onCreateView both check.
     */
    DialogServiceProvider.DialogInfo info;
    /**
     * Set by setPendingAction and taken, at most once, by the next onResume.
     */
    private Runnable pendingAction;
    /**
     * Created hidden in onCreateView; updateCountdown makes it visible, so it must not be called
     * before the view exists.
     */
    private TextView countdownView;

    public static AbsDialogFragment newInstance(DialogServiceProvider.DialogInfo info) {
        AbsDialogFragment fragment = new AbsDialogFragment();
        fragment.info = info;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (info == null) {
            // recreated by the system without its info: nothing to show
            dismissAllowingStateLoss();
            return;
        }
        // The same flag decides below whether the close mark is added, so a dialog that cannot be
        // cancelled offers no way out but its buttons or the countdown.
        setCancelable(info.cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (info == null) {
            // Returning no view leaves an empty dialog that onCreate has already asked to dismiss.
            return null;
        }
        float density = getResources().getDisplayMetrics().density;
        // 20 dp in pixels, truncated: at density 2.75 that is 55, and the buttons use half of it,
        // 27.
        int padding = (int) (20 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        if (info.cancelable) {
            TextView close = addText(root, "\u2715", 18, Gravity.END);
            close.setOnClickListener(new CloseButtonClickListener(this, true));
        }
        if (!TextUtils.isEmpty(info.title)) {
            TextView title = addText(root, info.title, 18, Gravity.CENTER_HORIZONTAL);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            if (!TextUtils.isEmpty(info.titleColor)) {
                try {
                    title.setTextColor(Color.parseColor(info.titleColor));
                } catch (IllegalArgumentException ignored) {
                    // the server's colour is unreadable: the default one stays
                }
            }
        }
        if (!TextUtils.isEmpty(info.message)) {
            TextView message = addText(root, info.message, 15, Gravity.CENTER_HORIZONTAL);
            message.setOnClickListener(new BodyClickListener(info));
        }
        if (!TextUtils.isEmpty(info.subMessage)) {
            addText(root, info.subMessage, 13, Gravity.CENTER_HORIZONTAL);
        }
        countdownView = addText(root, "", 13, Gravity.CENTER_HORIZONTAL);
        countdownView.setVisibility(View.GONE);

        LinearLayout buttons = new LinearLayout(requireContext());
        // Two buttons or fewer share one row in equal widths (width 0, weight 1), so two buttons
        // get half each; three or more are stacked at full width. With no buttons the row is
        // empty.
        boolean inRow = info.buttons.size() <= 2;
        buttons.setOrientation(inRow ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        root.addView(buttons);
        for (DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo : info.buttons) {
            TextView button = new TextView(requireContext());
            button.setText(buttonInfo.text);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            button.setEnabled(buttonInfo.enabled);
            button.setTextColor(buttonInfo.highlight || buttonInfo.type == 1 ? Color.rgb(0xFF, 0x6F, 0x00) : Color.DKGRAY);
            button.setOnClickListener(new ButtonClickListener(button, buttonInfo, this));
            buttons.addView(button, new LinearLayout.LayoutParams(inRow ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        // A show time of zero or below starts no timer, so the dialog stays until a button, the
        // close mark or a cancel closes it.
        if (info.showTime > 0) {
            countDownTimer = new DismissCountDownTimer(info.showTime, info.showTime, 1000L, this);
            countDownTimer.start();
        }
        return root;
    }

    private TextView addText(LinearLayout root, String text, int sp, int gravity) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setGravity(gravity);
        // These 8 are raw pixels, unlike the dp-based padding of the root.
        view.setPadding(0, 8, 0, 8);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the page a button's scheme opened: the button's action runs now
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    void setPendingAction(Runnable action) {
        // A later call replaces an action that has not yet run.
        this.pendingAction = action;
    }

    /** A subclass that handles the close mark itself answers true. */
    boolean consumeClick(View view) {
        return false;
    }

    void updateCountdown(int leftSecond, int passedSecond) {
        // The first tick shows the hidden line; 5 left shows "5s".
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(leftSecond + "s");
    }

    void onCountdownFinish(long shownSeconds) {
        // Cleared first so that onDestroyView does not cancel a timer that has already ended.
        countDownTimer = null;
        dismissAllowingStateLoss();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Opens the page a button's url names; true when it opened, the button's action then waits
     * until the dialog shows again.
     */
    static boolean handleScheme(Activity activity, DialogServiceProvider.DialogInfo.DialogButtonInfo info) {
        if (TextUtils.isEmpty(info.url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Closes the dialog when the button asks for it and reports the tap to the info's callback. */
    static void handleButtonAction(AbsDialogFragment fragment, TextView button,
                                   DialogServiceProvider.DialogInfo.DialogButtonInfo info) {
        // Dismisses when clickAction is 0 or either dismiss flag is set; otherwise the dialog
        // stays open and only the callback hears the tap.
        if (info.clickAction == 0 || info.dismissOnClick || info.autoDismiss) {
            fragment.dismissAllowingStateLoss();
        }
        DialogServiceProvider.ButtonClickListener callback = fragment.info.btnClickCallback;
        if (callback != null) {
            // The index is the first position in the info's list equal to this button info, or -1
            // when it is not there; the text is read from the view as it shows now.
            callback.onClick(fragment.info.buttons.indexOf(info), info.type, button.getText().toString());
        }
    }

    static class BodyClickListener implements View.OnClickListener {
        final DialogServiceProvider.DialogInfo info;

        BodyClickListener(DialogServiceProvider.DialogInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // A tap on the message does nothing when the info has no listener.
            if (info.listener != null) {
                info.listener.onClick();
            }
        }
    }
}
