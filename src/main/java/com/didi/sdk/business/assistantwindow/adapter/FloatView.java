/*
 * A state index picks both the label and the colour from parallel arrays, and each state change
 * starts a short scale pulse unless runningAnimator is set. Touches are handled by hand. The down
 * event records the raw finger position and the window location the listener reports. Moves past
 * the touch slop become a drag that passes each new location back to the listener, and an up with
 * no drag counts as a tap.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.didi.sdk.business.assistantwindow.WindowStateMachine.OnStateChangeListener.WindowState;

/**
 * The floating window: a round mark telling the driver's state (idle, online, active, serving).
 * It can be dragged, reporting each move to its listener, and a tap brings the app to the front.
 */
class FloatView extends TextView {

    /** Told where the view was dragged; gives where it stands now. */
    interface OnLocationChangeListener {
        void onLocationChanged(int newLocX, int newLocY);

        int getLocX();

        int getLocY();
    }

    /**
     * TITLES and COLORS are indexed together by the state value, so their entries must stay in the
     * same order and count.
     */
    private static final String[] TITLES = {"Idle", "Online", "Active", "Serving"};
    private static final int[] COLORS = {Color.GRAY, Color.rgb(0x2E, 0x7D, 0x32), Color.rgb(0xFF, 0x8F, 0x00),
            Color.rgb(0x15, 0x65, 0xC0)};

    /**
     * setState skips the pulse while this is non-null; it is package-visible so other code in the
     * package can set or clear it.
     */
    AnimatorSet runningAnimator;
    private final OnLocationChangeListener listener;
    private final int size;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private int downLocX;
    private int downLocY;
    private boolean dragging;

    FloatView(Context context, OnLocationChangeListener listener) {
        super(context);
        this.listener = listener;
        // 56 dp in pixels; on a density-3.0 screen that is 168, with any fraction dropped by the
        // cast.
        this.size = (int) (56 * context.getResources().getDisplayMetrics().density);
        // Smallest finger travel that counts as a drag, so jitter during a tap does not move the
        // window.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setState(WindowState.STATE_IDLE);
    }

    void setState(@WindowState int state) {
        // An out-of-range state falls back to idle instead of overrunning the arrays; for example,
        // 7 shows Idle in grey.
        int index = state >= 0 && state < TITLES.length ? state : WindowState.STATE_IDLE;
        setText(TITLES[index]);
        setBackgroundColor(COLORS[index]);
        if (runningAnimator == null) {
            // Scales from 1 to 1.15 and back over 300 ms on both axes together; the listener gets
            // both this view and the set.
            AnimatorSet pulse = new AnimatorSet();
            pulse.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.15f, 1f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.15f, 1f));
            pulse.setDuration(300);
            pulse.addListener(new FloatViewAnimatorListener(this, pulse));
            pulse.start();
        }
    }

    String getTitle() {
        return getText().toString();
    }

    int getViewWidth() {
        return size;
    }

    int getViewHeight() {
        return size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Window position at touch-down; each move is applied as an offset from it, so
                // rounding errors from earlier moves never pile up.
                downLocX = listener.getLocX();
                downLocY = listener.getLocY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once the slop is passed the gesture stays a drag, even if the finger comes back
                // inside it. With a 5 px slop, a 12 px move sets dragging, and later 2 px moves
                // still move the window.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    // The new position is the start plus the total offset: from 0,300, a move of
                    // dx 40 and dy -20 gives 40,280.
                    listener.onLocationChanged(downLocX + (int) dx, downLocY + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // An up that ends a drag is swallowed, so dropping the window never opens the app.
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Null when the package has no launcher activity; the tap then does nothing beyond the
        // base click handling.
        Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        if (launch != null) {
            // NEW_TASK is required to start an activity from a non-activity context, and
            // RESET_TASK_IF_NEEDED brings the app's existing task forward.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            getContext().startActivity(launch);
        }
        return true;
    }
}
