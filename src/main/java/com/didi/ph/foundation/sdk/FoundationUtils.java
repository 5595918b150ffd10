/*
 * Final class with only a private constructor, so it can be neither created nor extended.
 */
package com.didi.ph.foundation.sdk;

public final class FoundationUtils {
  private FoundationUtils() {
  }
}
