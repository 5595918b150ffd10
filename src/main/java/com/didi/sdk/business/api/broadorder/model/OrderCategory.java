/*
 * Named int constants for two order categories; it declares no methods.
 */
package com.didi.sdk.business.api.broadorder.model;

public interface OrderCategory {
    int CATEGORY_SHARED = 3;
    int CATEGORY_EXCLUSIVE = 4;
}
