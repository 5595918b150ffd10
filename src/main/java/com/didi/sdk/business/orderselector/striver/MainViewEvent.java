package com.didi.sdk.business.orderselector.striver;

/**
 * Event type for the main view.
 */
class MainViewEvent {
}
