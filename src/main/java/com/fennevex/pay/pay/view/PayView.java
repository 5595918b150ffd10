/*
 * View contract that reports whether it is showing, accepts data and takes a pay callback.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.callback.PayCallback;

public interface PayView  extends ViewProvider{

    boolean isShowing();

    void setData(Object data);

    void setPayCallback(PayCallback callback);
}
