/*
 * onCreate and onCreateView build everything from the DialogInfo given to the constructor: a
 * title, a scrollable message, one tappable row per button and an optional countdown. titleView
 * and msgView are created in onCreateView before refreshTitleView and refreshMsgView use them, so
 * both hooks need the views to exist first. onStart pins the window to the bottom at full width.
 * onDestroyView stops the countdown so it cannot fire once the view is gone. Taps go through
 * ButtonClick, which may close the dialog and then reports to the info's callback.
 */
package com.didi.sdk.business.view.dialog.bottom_style;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;

/**
 * The dialog that rises from the bottom of the page: title, message (at most half the screen
 * high) and the buttons of its {@link DialogInfo}. A show time above zero closes it by itself,
 * each second told to {@link #onDismissTimerTick}. Subclasses restyle the parts in the refresh
 * hooks.
 */
public class KfDialogFragment extends DialogFragment {

    protected final DialogInfo dialogInfo;
    private TextView titleView;
    private TextView msgView;
    private CountDownTimer dismissTimer;

    /**
     * dialogInfo may be null (the no-argument constructor passes null), and onCreate and
     * onCreateView check for that before any use.
     */
    public KfDialogFragment(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    /** As the system restores a page's dialogs: without its info, the dialog closes at once. */
    public KfDialogFragment() {
        this(null);
    }

    /** Dismisses the dialog unless it is already gone or its page is past saving its state. */
    public static void dismissSafely(KfDialogFragment fragment) {
        // isAdded rules out a dialog that was never shown or is already removed, and isStateSaved
        // rules out one whose host has saved its state. A null fragment does nothing.
        if (fragment != null && fragment.isAdded() && !fragment.isStateSaved()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no info the dialog closes at once, and onCreateView returns null for the same case,
        // so no view is built.
        if (dialogInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(dialogInfo.cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dialogInfo == null) {
            return null;
        }
        // 20 dp in pixels: at density 2.0 this is 40 px, and the button column's top padding is
        // half of that, 20 px.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(requireContext());
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title's visibility is passed to refreshMsgView, whose base version does not use it;
        // subclasses may.
        boolean titleShown = refreshTitleView(dialogInfo.title, dialogInfo.titleColor, dialogInfo.titleGravity);

        ScrollView scroll = new ScrollView(requireContext());
        msgView = new TextView(requireContext());
        scroll.addView(msgView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        msgView.setMaxHeight(MaxContentViewHeight.INSTANCE.invoke());
        // A null colour and 0 as the maximum line count leave the message with its default colour
        // and no line limit.
        refreshMsgView(dialogInfo.message, null, dialogInfo.contentGravity, 0, titleShown);

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        root.addView(buttons);
        // One row per button, in list order. The index i goes into ButtonClick and is reported
        // back to btnClickCallback, so callers tell buttons apart by position.
        for (int i = 0; i < dialogInfo.buttons.size(); i++) {
            DialogInfo.DialogButtonInfo buttonInfo = dialogInfo.buttons.get(i);
            TextView button = new TextView(requireContext());
            buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setOnClickListener(new ButtonClick(this, i, buttonInfo));
            refreshButtonStyle(button, buttonInfo);
        }

        // A showTime of 0 or less starts no timer, and the dialog stays until a button or a cancel
        // closes it.
        if (dialogInfo.showTime > 0) {
            // Whole seconds, with the remainder dropped: 5000 ms gives 5.
            final long shownSeconds = dialogInfo.showTime / 1000;
            dismissTimer = new CountDownTimer(dialogInfo.showTime, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds the remaining milliseconds up. On the first tick of a 5000 ms timer,
                    // about 5000 ms are left, giving 5 left and 0 shown; at 4001 ms left it gives
                    // 5 as well.
                    int left = (int) ((millisUntilFinished + 999) / 1000);
                    onDismissTimerTick(left, (int) (shownSeconds - left));
                }

                @Override
                public void onFinish() {
                    // When the time runs out, the dismiss task is run directly in the timer's
                    // finish callback.
                    new KfDialogFragmentDismissTask(KfDialogFragment.this).run();
                }
            };
            dismissTimer.start();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, and then so is the window; in that case the layout is left as it
        // is.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Bottom gravity and full width make the dialog sit along the bottom edge instead of
            // floating in the centre.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from reaching views or closing a fragment whose
        // view is gone. Setting the field to null lets a rebuilt view start a fresh timer.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        super.onDestroyView();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMsgView() {
        return msgView;
    }

    /** Shows the title when there is one; true when shown. */
    protected boolean refreshTitleView(String title, String highlightColor, int titleGravity) {
        // A null or empty title hides the view (GONE, so it takes no space), but the text, gravity
        // and colour are still set.
        boolean show = !TextUtils.isEmpty(title);
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        // A gravity of 1 centres the text; any other value aligns it to the start. refreshMsgView
        // uses the same rule.
        titleView.setGravity(titleGravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        applyColor(titleView, highlightColor);
        return show;
    }

    /** Shows the message when there is one; a max line count above zero limits it. */
    protected boolean refreshMsgView(String content, String highlightColor, int contentGravity,
                                     int contentMaxLineCount, boolean titleViewShown) {
        boolean show = !TextUtils.isEmpty(content);
        msgView.setVisibility(show ? View.VISIBLE : View.GONE);
        msgView.setText(content);
        msgView.setGravity(contentGravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // A count of 0 or less leaves the view's current line limit as it is.
        if (contentMaxLineCount > 0) {
            msgView.setMaxLines(contentMaxLineCount);
        }
        applyColor(msgView, highlightColor);
        return show;
    }

    /** Text and colour of a button: confirm (type 1) and highlighted buttons stand out. */
    protected void refreshButtonStyle(TextView button, DialogInfo.DialogButtonInfo buttonInfo) {
        int padding = (int) (12 * button.getResources().getDisplayMetrics().density);
        button.setText(buttonInfo.text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setEnabled(buttonInfo.enabled);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        // A button gets the accent colour if it is highlighted or of type 1; every other button is
        // dark gray.
        button.setTextColor(buttonInfo.highlight || buttonInfo.type == 1 ? Color.rgb(0xFF, 0x6F, 0x00) : Color.DKGRAY);
    }

    /** Each second of the show time: seconds left and seconds shown. */
    protected void onDismissTimerTick(int timeLeftInSecond, int timeShownInSecond) {
    }

    private static void applyColor(TextView view, String color) {
        // A null or empty colour keeps the view's current colour, and so does a string that
        // Color.parseColor rejects, which is caught below.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
            // the server's colour is unreadable: the default one stays
        }
    }

    /** Reports the tap to the info's callback and closes the dialog unless the button keeps it. */
    static class ButtonClick implements View.OnClickListener {
        final KfDialogFragment fragment;
        final int index;
        final DialogInfo.DialogButtonInfo buttonInfo;

        ButtonClick(KfDialogFragment fragment, int index, DialogInfo.DialogButtonInfo buttonInfo) {
            this.fragment = fragment;
            this.index = index;
            this.buttonInfo = buttonInfo;
        }

        @Override
        public void onClick(View v) {
            // Closes the dialog if clickAction is 0 or either dismiss flag is set; otherwise the
            // dialog stays open. The close happens before the callback runs and goes through
            // dismissSafely, so a tap after the state is saved does not dismiss.
            if (buttonInfo.clickAction == 0 || buttonInfo.dismissOnClick || buttonInfo.autoDismiss) {
                dismissSafely(fragment);
            }
            if (fragment.dialogInfo.btnClickCallback != null) {
                // Reports the button's position, type and text; String.valueOf turns a null text
                // into "null".
                fragment.dialogInfo.btnClickCallback.onClick(index, buttonInfo.type, String.valueOf(buttonInfo.text));
            }
        }
    }
}
