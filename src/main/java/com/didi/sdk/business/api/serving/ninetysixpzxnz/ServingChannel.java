/*
 * Declares three int channel constants, 0 through 2.
 */
package com.didi.sdk.business.api.serving.ninetysixpzxnz;

public interface ServingChannel {

    int CHANNEL_0 = 0;

    int CHANNEL_1 = 1;

    int CHANNEL_2 = 2;
}
