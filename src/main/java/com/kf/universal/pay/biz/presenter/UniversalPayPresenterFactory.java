/*
 * Static overloads that pair each view contract with its presenter: a PrePayView gets
 * UniversalPrePayPresenter, a BillView gets UniversalBillPresenter, and a PayView with a
 * BottomPayView gets UniversalMainPayPresenter. Each pairing comes in an Activity form and a
 * Fragment form. The static type of the view argument picks the overload, and bill cards get an
 * IUniversalBillPresenter while the others get an IUniversalPayPresenter.
 */
package com.kf.universal.pay.biz.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.impl.UniversalBillPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.contract.PayView;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;
import com.kf.universal.pay.onecar.view.contract.PrePayView;

/**
 * Builds the presenter that goes with a pay view.
 */
public final class UniversalPayPresenterFactory {

    /**
     * No instances; only the static get overloads are used.
     */
    private UniversalPayPresenterFactory() {
    }

    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams params, PrePayView view) {
        return new UniversalPrePayPresenter(activity, params, view);
    }

    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams params, PrePayView view) {
        return new UniversalPrePayPresenter(fragment, params, view);
    }

    public static IUniversalBillPresenter get(Activity activity, UniversalPayParams params, BillView view) {
        return new UniversalBillPresenter(activity, params, view);
    }

    public static IUniversalBillPresenter get(Fragment fragment, UniversalPayParams params, BillView view) {
        return new UniversalBillPresenter(fragment, params, view);
    }

    /**
     * The main pay presenter needs both the panel view and the bottom pay view.
     */
    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams params, PayView view, BottomPayView bottomView) {
        return new UniversalMainPayPresenter(activity, params, view, bottomView);
    }

    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams params, PayView view, BottomPayView bottomView) {
        return new UniversalMainPayPresenter(fragment, params, view, bottomView);
    }
}
