package com.sdk.address.address;

import java.io.Serializable;

/** The colours a caller gives the address pages (extra "extraTheme"). */
public class DidiAddressTheme implements Serializable {
    public int defaultBackgroundColor;
}
