/*
 * Turns a reply's errno into one of five outcomes through of. Any errno not listed, including
 * unknown server codes, falls to OTHER.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.broadorder.BroadOrderConstants;

/** What a strive reply's errno means for the driver's grab. */
public enum StriveOrderResultCode {
    SUCCESS,
    /** Not decided yet: query again. */
    WAIT,
    /** Another driver got the order. */
    STRIVED_ORDER,
    /** The passenger cancelled the order. */
    ORDER_CANCEL,
    OTHER;

    /** errno of "another driver got the order". */
    public static final int ERRNO_STRIVED_BY_OTHER = 15003;

    public static StriveOrderResultCode of(int errno) {
        switch (errno) {
            case BroadOrderConstants.ErrorCode.SUCCESS:
                return SUCCESS;
            // The already-strived errno maps to WAIT, not to SUCCESS or STRIVED_ORDER.
            case BroadOrderConstants.ErrorCode.ALREADY_STRIVED:
                return WAIT;
            // Case labels must be distinct constants, so this errno can equal none of the
            // ErrorCode values used above.
            case ERRNO_STRIVED_BY_OTHER:
                return STRIVED_ORDER;
            case BroadOrderConstants.ErrorCode.ORDER_CANCELED:
                return ORDER_CANCEL;
            default:
                return OTHER;
        }
    }
}
