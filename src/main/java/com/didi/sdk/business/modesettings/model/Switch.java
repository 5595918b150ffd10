/*
 * Gson model whose fields match their JSON keys; a missing selected reads 0.
 */
package com.didi.sdk.business.modesettings.model;

/** One on/off filter of the order filter block; selected 1 is on. */
public class Switch {
    public String title;
    public String desc;
    public int selected;
}
