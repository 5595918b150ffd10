/*
 * Stand-in for the map renderer SDK (hawaii): an event posted by an overlay to the map's view
 * thread, which applies one change to the engine.
 */
package com.didi.hawaii.mapsdkv2.view;

public abstract class MainViewEvent implements Runnable {
}
