/*
 * Stand-in for the map renderer SDK (hawaii): the textures it ships for routes.
 */
package com.didi.hawaii.mapsdkv2.core;

public final class RouteTextures {
    public static final Texture DEFAULT = new Texture("route_default");

    private RouteTextures() {
    }
}
