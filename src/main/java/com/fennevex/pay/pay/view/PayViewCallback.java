package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.model.FinPayGetPayInfo;
import com.fennevex.pay.pay.core.DiscountInfo;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

/**
 * view callback interface
 */
public interface PayViewCallback extends ViewProvider {

    /**
     * show Loading
     */
    void showLoading();

    /**
     * hide Loading
     */
    void hideLoading();

    /**
     * retry request
     */
    void retry();

    /**
     * close view
     */
    void close();

    /**
     * pay info
     */
    void showPayInfo(FinPayGetPayInfo payInfo, boolean isFromRetry);

    /**
     * discount list
     */
    void showDiscounts(DiscountInfo discountList);

    /**
     * show Error
     */
    void showError(String message, FinPayErrorStateView.ErrorActionListener listener);

}
