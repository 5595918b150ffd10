package com.didi.common.map.controls;

/**
 * The base of the map's controls (ZoomControl among them).
 */
public interface MainViewEvent {
}
