package com.didi.safety.god.ui.result;

/** The listener a host hands the licence result page along with its result views. */
public interface ResultListener {
}
