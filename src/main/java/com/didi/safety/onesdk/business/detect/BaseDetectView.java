/*
 * Base of the detect views that fill their host activity.
 */
package com.didi.safety.onesdk.business.detect;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * A detect page shown as its host activity's content: init sets the layout; the page tells its
 * presenter of the user's taps.
 */
public abstract class BaseDetectView implements DetectView {
    protected FragmentActivity activity;
    protected DetectPresenter presenter;

    /**
     * Must run before findView, which reads the activity set here; the presenter also stays null
     * until then.
     */
    public void init(FragmentActivity activity, DetectPresenter callback) {
        this.activity = activity;
        this.presenter = callback;
        activity.setContentView(getLayoutId());
    }

    /**
     * The result type is inferred from the caller, so a wrong type fails with a ClassCastException
     * where the view is used.
     */
    protected <T extends View> T findView(int id) {
        return activity.findViewById(id);
    }
}
