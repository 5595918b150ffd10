package com.didi.sdk.business.orderselector.view.timefence;

/**
 * Declares an empty package-private class with no members or behavior.
 */
class TimeFencePlaceholder {
}
