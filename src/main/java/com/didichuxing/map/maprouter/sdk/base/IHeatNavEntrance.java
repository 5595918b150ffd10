package com.didichuxing.map.maprouter.sdk.base;

/**
 * The entrance of heat navigation on a page, which the heat navigation service controls.
 */
public interface IHeatNavEntrance {
}
