/*
 * Gives a dialog fragment its content from one layout resource, with a single setup hook for the
 * subclass.
 */
package com.didi.sdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment built from one layout: the subclass names the layout and fills its views once
 * it is inflated into mRootView.
 */
public abstract class SimplePopupBase extends DialogFragment {

    protected View mRootView;

    protected abstract int getLayout();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached, because the
        // fragment attaches the returned view itself.
        mRootView = inflater.inflate(getLayout(), container, false);
        // mRootView is set first, so initView can look up its views through it.
        initView();
        return mRootView;
    }
}
