/*
 * Stand-in for the map renderer SDK's line description (the renderer is not rebuilt here; it
 * draws no line): the page only hands these on.
 */
package com.didi.map.outer.model;

public class LineOptions {
}
