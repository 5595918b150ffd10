/*
 * Lazily created singleton that passes both request calls to a RequestService looked up once from
 * ServiceLocator; when no service is registered, the calls do nothing and the callback is never
 * invoked.
 */
package com.didi.payment.base.ninetysixssiadbo;

import android.content.Context;

import com.didi.payment.base.utils.ServiceLocator;

public class RequestClient {
    private RequestService service = ServiceLocator.getInstance().get(RequestService.class);

    private RequestClient() {
    }

    public static RequestClient getInstance() {
        return Holder.INSTANCE;
    }

    public void request(Context context, String url, ResponseCallback callback) {
        if (service != null) {
            service.request(context, url, callback);
        }
    }

    public void request(ResponseCallback callback) {
        if (service != null) {
            service.request(callback);
        }
    }

    /**
     * The JVM builds INSTANCE, and so runs the service lookup, on the first getInstance call; a
     * service registered after that is never picked up.
     */
    private static class Holder {
        private static final RequestClient INSTANCE = new RequestClient();

        private Holder() {
        }
    }
}
