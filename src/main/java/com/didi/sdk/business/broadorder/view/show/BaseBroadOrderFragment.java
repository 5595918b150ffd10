/*
 * Gives broad-order pages a context captured on attach, a flag that marks a grab waiting for its
 * reply, removal of the page, and handling of a grab reply. A successful reply first asks
 * ServingManager for the order and hands the rest to a StriveCallback. Any other reply shows its
 * errmsg as a toast.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.util.ToastHelper;

/**
 * What every broad-order page shares: its context, the grab wait, closing the page and showing
 * the outcome of a grab.
 */
public abstract class BaseBroadOrderFragment extends Fragment {

    /** Left and right padding of the order map, in pixels. */
    static final int MAP_PADDING = 40;

    protected Context mContext;

    // True while a grab waits for its reply; the countdown's ticks are not shown meanwhile.
    private boolean grabPaused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected void startGrabCountdown() {
        grabPaused = false;
    }

    /**
     * Marks a grab in flight. startGrabCountdown and resumeGrabCountdown both clear the mark, so
     * isGrabInProgress is true only between this call and the next of those.
     */
    protected void pauseGrabCountdown() {
        grabPaused = true;
    }

    protected void resumeGrabCountdown() {
        grabPaused = false;
    }

    public boolean isGrabInProgress() {
        return grabPaused;
    }

    /** Takes this page off its activity. */
    protected void closePage() {
        // Skips a page that is not attached or is already being removed, and commits allowing
        // state loss so closing still works after the activity has saved its state.
        if (isAdded() && !isRemoving()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * A won grab opens the order's serving page first; the outcome is shown once that is known.
     * Any other outcome is shown with the server's message.
     */
    void handleStriveResult(String oid, BroadOrderStriveResult result, String from, boolean cancelled, int type) {
        // The result must be non-null; its errno alone picks the branch.
        if (result.getStriveOrderResultCode() == StriveOrderResultCode.SUCCESS) {
            ServingManager.getInstance().requestOrder(oid, false, null,
                    new StriveCallback(this, "%s", result, cancelled, type));
        } else {
            showStriveResult(result, cancelled, type, result.errmsg);
        }
    }

    void showStriveResult(BroadOrderStriveResult result, boolean cancelled, int type, String msg) {
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(mContext, msg);
        }
    }
}
