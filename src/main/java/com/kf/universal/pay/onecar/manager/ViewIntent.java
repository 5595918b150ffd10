/*
 * Generic callback that a pay view's user actions are routed to.
 */
package com.kf.universal.pay.onecar.manager;

/**
 * Handles what the user does on a pay view.
 */
public interface ViewIntent<T> {

    void handleViewIntent(T intent);
}
