package com.didi.sdk.business.broadorder;

/**
 * Intentionally empty placeholder class.
 */
class BroadOrderPlaceholder {
}
