/*
 * Gson target for the soter_detail part of a trip detail. The SerializedName fields take
 * snake_case JSON keys and the others match by name. It is Serializable so the trip detail that
 * holds it can be serialised as one object.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The face check the server asks of the driver once a trip is over. */
public class SoterDetail implements Serializable {
    public Face face;

    public static class Face implements Serializable {
        /** 4: the driver must pass a face check before taking the next order. */
        public int status;
        /** A page that explains the check instead of running it, when set. */
        @SerializedName("guide_page")
        public String guidePage;
        public String title;
        public String content;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("face_session")
        public String faceSession;
        /** Milliseconds after which the page goes on by itself; under 1000 it waits for the driver. */
        @SerializedName("auto_jump_in")
        public long autoJumpIn;
    }
}
