/*
 * Declares a package-private class that has no fields or methods.
 */
package com.didi.ph.foundation.net.request;

class RequestInternals {}
