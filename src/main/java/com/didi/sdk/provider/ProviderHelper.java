/*
 * Empty package-private class; it declares no members and holds no state.
 */
package com.didi.sdk.provider;

class ProviderHelper {
}
