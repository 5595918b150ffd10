/*
 * Declares int error code constants, including negative -2, values only.
 */
package com.didi.sdk.business.api.serving.ninetysixpzxnz;

public interface ServingErrorCode {

    int ERROR_NEG_2 = -2;

    int ERROR_1 = 1;
    int ERROR_2 = 2;
    int ERROR_1025 = 1025;

    int ERROR_4 = 4;

    int ERROR_2011 = 2011;
}
