package com.kf.universal.pay.biz.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.onecar.view.contract.PrePayView;

/**
 * Builds the presenter that goes with a pay view.
 */
public final class UniversalPayPresenterFactory {

    private UniversalPayPresenterFactory() {
    }

    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams params, PrePayView view) {
        return new UniversalPrePayPresenter(activity, params, view);
    }

    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams params, PrePayView view) {
        return new UniversalPrePayPresenter(fragment, params, view);
    }
}
