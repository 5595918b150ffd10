/*
 * Named int constants for an idle and a busy state.
 */
package com.didi.sdk.business.api.broadorder.model;

public interface OrderState {
     int IDLE = 0;
     int BUSY = 1;
}
