/*
 * Declares what a presenter can call on the pay bar, on top of the item callbacks of
 * PayItemCallbacks.ItemView. It covers pay params and model updates, button and cash texts, the
 * loading, error, success and content states, and enabling or disabling the whole bar.
 */
package com.kf.universal.pay.onecar.view.signguide;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.view.PayItemCallbacks;

/**
 * The pay bar under the main pay panel: the amount, the pay button and the states of a payment.
 */
public interface BottomPayView extends PayItemCallbacks.ItemView {

    void setPayParams(UniversalPayParams params);

    void update(UniversalViewModel viewModel);

    /**
     * Takes the action being loaded along with the message to show.
     */
    void showLoading(IUniversalPayView.Action action, String message);

    void showErrorView(ErrorMessage errorMessage);

    void showErrorDialog(ErrorMessage errorMessage);

    void showSuccess();

    void showContent();

    void setPayBtn(String text);

    void setCashText(String cashStr);

    /** Only the confirm-arrival button stays, for an order that awaits that confirmation. */
    void showConfirmArrival();

    void setViewEnabled(boolean isEnabled);
}
