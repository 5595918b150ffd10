/*
 * Callback that receives either a value of type V on success or an ErrorBean on failure.
 */
package com.didichuxing.kop.callback;

import com.didichuxing.kop.ErrorBean;

public interface ResultCallback<V> {
    void onSuccess(V v);

    void onError(ErrorBean error);
}
