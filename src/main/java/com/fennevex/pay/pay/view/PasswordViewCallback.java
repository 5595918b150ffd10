package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.callback.PasswordInputCallback;
import com.fennevex.pay.pay.core.DiscountInfo;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

/**
 * password view callback
 */
public interface PasswordViewCallback extends ViewProvider {
    /**
     * show Loading
     */
    void showLoading();

    /**
     * hide Loading
     */
    void hideLoading();

    /**
     * close
     */
    void close();

    /**
     * showError
     */
    void showError(int errorCode, String message, FinPayErrorStateView.RetryCallback callback);

    /**
     * show discount list
     */
    void showDiscount(DiscountInfo detail);

    /**
     * show remain message
     */
    void showMessage(String message);

    /**
     * set back able
     */
    void setBackAble(boolean enable);

    /**
     * set close drawable
     * @param drawable resource
     */
    void setCloseDrawable(int drawable);

    /** The page that gets the typed password. */
    void setCallback(PasswordInputCallback callback);

    void clearInput();

    void showKeyboard();

    /** The password is being paid with: no more input until reset. */
    void lock();

    void showSuccess(String text);

    /** Back to an empty, open input. */
    void reset();
}
