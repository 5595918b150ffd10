/*
 * location is the start index and length counts the characters highlighted.
 */
package com.sdk.poibase.model.poi;

import java.io.Serializable;

/** A part of an address to highlight: its start and its length in characters. */
public class AddressAttribute implements Serializable {
    public int location;
    public int length;
}
