/*
 * Declares two request operations, one taking a context and URL and one not, each answering
 * through ResponseCallback.
 */
package com.didi.payment.base.ninetysixssiadbo;

import android.content.Context;

public interface RequestService {
    void request(Context context, String url, ResponseCallback callback);

    void request(ResponseCallback callback);
}
