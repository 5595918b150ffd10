/*
 * Builds the main-pay, prepay and bill managers, each from either an Activity or a Fragment host.
 * Every method follows the same steps. It returns null when CheckNullUtil.checkArrayEmpty flags
 * its arguments. Otherwise it runs ParamsValidator.validate on the params and then constructs the
 * manager. Callers must therefore be ready for a null manager.
 */
package com.kf.universal.pay.onecar.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.params.ParamsValidator;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;
import com.kf.universal.pay.onecar.view.contract.PayView;
import com.kf.universal.pay.onecar.view.contract.PrePayView;

public class UniversalPayManagerFactory {

    public static IUniversalPayManager getPaymentManager(Fragment fragment, UniversalPayParams params, PayView view, BottomPayView bottomView) {
        // A flagged argument ends the call with null rather than a manager; the manager
        // constructors call methods on the views right away, so they depend on this guard running
        // first.
        if (CheckNullUtil.checkArrayEmpty(fragment, params, view, bottomView)) {
            return null;
        }
        // Validation runs before construction because the constructor builds a presenter from
        // these params at once and pushes them into the views.
        ParamsValidator.validate(params);
        return new UniversalMainPayManager(fragment, params, view, bottomView);
    }

    /**
     * Same as the Fragment overload, except the Activity itself is handed to the presenter
     * factory.
     */
    public static IUniversalPayManager getPaymentManager(Activity activity, UniversalPayParams params, PayView view, BottomPayView bottomView) {
        if (CheckNullUtil.checkArrayEmpty(activity, params, view, bottomView)) {
            return null;
        }
        ParamsValidator.validate(params);
        return new UniversalMainPayManager(activity, params, view, bottomView);
    }

    /**
     * Prepay managers need only one view, so there is no bottom view in the argument list or in
     * the null check.
     */
    public static IUniversalPayManager getPrepayManager(Fragment fragment, UniversalPayParams params, PrePayView prePayView) {
        if (CheckNullUtil.checkArrayEmpty(fragment, params, prePayView)) {
            return null;
        }
        ParamsValidator.validate(params);
        return new UniversalPrePayManager(fragment, params, prePayView);
    }

    public static IUniversalPayManager getPrepayManager(Activity activity, UniversalPayParams params, PrePayView prePayView) {
        if (CheckNullUtil.checkArrayEmpty(activity, params, prePayView)) {
            return null;
        }
        ParamsValidator.validate(params);
        return new UniversalPrePayManager(activity, params, prePayView);
    }

    /**
     * Bill managers take a single BillView, and their constructor does not read params directly;
     * it only passes them to the presenter factory.
     */
    public static IUniversalBillManager getBillManager(Activity activity, UniversalPayParams params, BillView billView) {
        if (CheckNullUtil.checkArrayEmpty(activity, params, billView)) {
            return null;
        }
        ParamsValidator.validate(params);
        return new UniversalBillManager(activity, params, billView);
    }

    /**
     * The manager resolves the host's activity through fragment.getActivity() during construction.
     */
    public static IUniversalBillManager getBillManager(Fragment fragment, UniversalPayParams params, BillView billView) {
        if (CheckNullUtil.checkArrayEmpty(fragment, params, billView)) {
            return null;
        }
        ParamsValidator.validate(params);
        return new UniversalBillManager(fragment, params, billView);
    }

}
