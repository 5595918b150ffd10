/*
 * A single lookup from a resource id to its text, shared by every page view.
 */
package com.sdk.address.fastframe;

/** Gives the texts of the address pages' resources. */
public interface ResourceProvider {
    String getString(int resId);
}
