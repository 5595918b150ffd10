package com.didi.safety.god.ui.result;

/** The callback a host hands the licence result page along with its result views. */
public interface ResultCallback {
}
