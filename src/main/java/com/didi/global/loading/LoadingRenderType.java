/*
 * The type that the create overloads taking a type accept.
 */
package com.didi.global.loading;

/** How a loading indicator is drawn: ANIMATION plays the given drawable (or a spinner). */
public enum LoadingRenderType {
    ANIMATION
}
