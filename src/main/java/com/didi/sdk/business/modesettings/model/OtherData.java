/*
 * Gson maps auto_grab_flag and receive_level_type to ints; a missing key leaves 0.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

/** The auto-grab flag and the order levels the driver receives. */
public class OtherData {
    @SerializedName("auto_grab_flag")
    public int autoGrabFlag;
    @SerializedName("receive_level_type")
    public int receiveLevelType;
}
