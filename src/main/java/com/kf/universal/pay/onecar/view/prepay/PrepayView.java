/*
 * Declares the screen calls a prepay presenter uses, on top of those of IUniversalFinPay. These
 * cover rendering and refreshing from a UniversalViewModel, a subtitle with a separate pay amount,
 * and switching between loading, content, error and success.
 */
package com.kf.universal.pay.onecar.view.prepay;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;

/**
 * What the prepay presenter shows: the bill and its channels, loading, errors and the paid state.
 */
public interface PrepayView extends IUniversalFinPay {

    void showPayView(UniversalViewModel model);

    void showPaySubtitle(UniversalViewModel model, String payAmount);

    void update(UniversalViewModel model);

    void showSuccess();

    void showLoading(IUniversalPayView.Action action, String message);

    void showContent();

    /**
     * The same ErrorMessage can be shown either in place of the view or, below, as a dialog.
     */
    void showErrorView(ErrorMessage errorMessage);

    void showErrorDialog(ErrorMessage errorMessage);
}
