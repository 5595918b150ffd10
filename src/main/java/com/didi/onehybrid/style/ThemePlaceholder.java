/*
 * Empty class with no fields or methods.
 */
package com.didi.onehybrid.style;

public class ThemePlaceholder {
}
