package com.didi.sdk.business.orderselector;

/**
 * Base type that OrderSelectorStriver extends.
 */
class OrderStriver {
}
