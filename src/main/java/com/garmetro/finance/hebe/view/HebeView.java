/*
 * Callbacks from the pay presenter to its screen. Each pay stage reports start, success, failure
 * or error with its request step, plus timeout and finish.
 */
package com.garmetro.finance.hebe.view;

import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * The pay screen as the presenter drives it; step is the presenter's request type (2 pay, 3 poll).
 */
public interface HebeView {
    void onPayStart(int step);

    void onPaySuccess(HebeUnifyResponse response, int step);

    void onPayFail(HebeUnifyResponse response, int step);

    void onPayError(int step);

    void onPayTimeout();

    void onPayFinish();
}
