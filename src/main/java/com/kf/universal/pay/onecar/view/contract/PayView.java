/*
 * Extends the finance pay contract and the card contract with what the pay manager and presenter
 * call on the main panel. They hand it the order's params and the bottom pay bar and reach the
 * bill card through getBillView. During a payment they move the panel among content, loading,
 * error view, error dialog and success, and update refreshes it from a new view model.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.view.PayItemCallbacks;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;

/**
 * The main pay panel as its manager and presenter drive it: the order's params, its bill card and
 * pay bar, and the states of a payment.
 */
public interface PayView extends IUniversalFinPay, PayItemCallbacks.ItemView {

    void setPayParams(UniversalPayParams params);

    void setBottomView(BottomPayView bottomPayView);

    BillView getBillView();

    void update(UniversalViewModel viewModel);

    void showLoading(IUniversalPayView.Action action, String message);

    void showErrorView(ErrorMessage errorMessage);

    void showErrorDialog(ErrorMessage errorMessage);

    void showSuccess();

    void showContent();

    /** The step of the last loading state, to poll with after an outside pay app returns. */
    IUniversalPayView.Action getLastAction();

    /** Touches reach the panel's rows only while enabled. */
    void setViewEnabled(boolean enabled);

    /** A blocking loading dialog over the host page. */
    void showDialog(String message);
}
