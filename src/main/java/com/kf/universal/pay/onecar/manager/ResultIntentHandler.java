/*
 * Generic callback that a view implements to receive results, typed by the result class.
 */
package com.kf.universal.pay.onecar.manager;

/**
 * Handles the results the presenter sends back to the view.
 */
public interface ResultIntentHandler<T> {

    void handleResultIntent(T result);
}
