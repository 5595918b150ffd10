package com.didichuxing.map.maprouter.sdk.base;

/**
 * Heat navigation: guiding an idle driver toward busy areas.
 */
public class HeatNavModel {

    /** How heat navigation is set up for the driver now. */
    public static class NavConfig {
    }
}
