package com.fennevex.pay.pay.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** FinPay's events by name: the last value posted of each, for whoever asks. */
public final class PayEventCenter {
    private static final PayEventCenter INSTANCE = new PayEventCenter();
    private final Map<String, Object> last = new ConcurrentHashMap<>();

    private PayEventCenter() {
    }

    public static PayEventCenter getInstance() {
        return INSTANCE;
    }

    public void post(String event, Object value) {
        last.put(event, value);
    }

    public Object get(String event) {
        return last.get(event);
    }
}
