/*
 * Named int constants for a cleared and a set flag value.
 */
package com.didi.sdk.business.api.broadorder.model;

public interface OrderFlagBits {
    int FLAG_CLEAR = 0;
    int FLAG_SET = 1;
}
