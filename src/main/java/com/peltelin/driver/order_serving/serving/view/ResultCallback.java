/*
 * Generic one-method callback that hands over a single result of type T.
 */
package com.peltelin.driver.order_serving.serving.view;

public interface ResultCallback<T> {
    void onResult(T result);
}
