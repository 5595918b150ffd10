/*
 * Has no members, and the private constructor blocks instantiation.
 */
package com.didichuxing.security.build;

public final class BuildUtils {

    private BuildUtils() {}
}
