/*
 * Declares a package-private class with no fields or methods.
 */
package com.didi.sdk.business.api.broadorder;

class BroadOrderUtils {
}
