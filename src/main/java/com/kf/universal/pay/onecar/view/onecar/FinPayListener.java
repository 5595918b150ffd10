/*
 * A callback contract with three outcomes, where only a failure carries a value: its error code.
 */
package com.kf.universal.pay.onecar.view.onecar;

/**
 * Outcome of the user's choice on the finance pay row: chosen, failed with a code, or given up.
 */
public interface FinPayListener {

    void onSuccess();

    void onFailed(int errCode);

    void onCancel();
}
