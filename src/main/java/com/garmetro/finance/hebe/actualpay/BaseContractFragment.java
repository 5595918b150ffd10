/*
 * Base fragment that keeps a reference to its host activity only while attached, and holds the
 * presenter set from outside. Subclasses read `activity` directly and can call isAlive before
 * touching it.
 */
package com.garmetro.finance.hebe.actualpay;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.activity.HebeBaseActivity;

public class BaseContractFragment extends Fragment {
    protected HebeBaseActivity activity;
    protected DiscountSource presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HebeBaseActivity, or this cast throws ClassCastException during
        // attach.
        activity = (HebeBaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that isAlive turns false and no listener keeps using a detached host.
        activity = null;
    }

    public void setPresenter(DiscountSource presenter) {
        this.presenter = presenter;
    }

    public DiscountSource getPresenter() {
        return presenter;
    }

    protected boolean isAlive() {
        // True only while attached to a host that is neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isDetached();
    }
}
