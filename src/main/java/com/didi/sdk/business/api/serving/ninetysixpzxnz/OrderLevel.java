/*
 * Declares three int levels: low 0, medium 1, high 2.
 */
package com.didi.sdk.business.api.serving.ninetysixpzxnz;

public interface OrderLevel {
    int LEVEL_LOW = 0;
    int LEVEL_HIGH = 2;
    int LEVEL_MEDIUM = 1;
}
