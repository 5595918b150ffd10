/*
 * Carries the id, push token and pull type of a grabbed order across a Parcel.
 */
package com.didi.sdk.business.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Handed to the serving page under the key "topSpeed" when a grabbed order opens it directly. */
public class TopSpeedInfo implements Parcelable {

    public final String oid;
    public final String pushToken;
    public final int pullType;

    public TopSpeedInfo(String oid, String pushToken, int pullType) {
        this.oid = oid;
        this.pushToken = pushToken;
        this.pullType = pullType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, string, int. Reordering either side
     * would swap the id and the token.
     */
    protected TopSpeedInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(pushToken);
        dest.writeInt(pullType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the object, and arrays of it, on the receiving side.
     */
    public static final Creator<TopSpeedInfo> CREATOR = new Creator<TopSpeedInfo>() {
        @Override
        public TopSpeedInfo createFromParcel(Parcel in) {
            return new TopSpeedInfo(in);
        }

        @Override
        public TopSpeedInfo[] newArray(int size) {
            return new TopSpeedInfo[size];
        }
    };
}
