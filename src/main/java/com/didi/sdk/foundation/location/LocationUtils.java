package com.didi.sdk.foundation.location;

/**
 * Package-private class that declares no fields, constructors or methods.
 */
class LocationUtils {
}
