/*
 * Declares an empty package-private class with no members.
 */
package com.didichuxing.sdk.alphaface;

class AlphaFaceUtils {
}
