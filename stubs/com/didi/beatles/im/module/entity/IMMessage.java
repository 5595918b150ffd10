// Stand-in for the IM SDK (not rebuilt): one chat message, as a run or a test makes it.
package com.didi.beatles.im.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.beatles.im.api.entity.IMTransBody;

public class IMMessage implements Parcelable {

    /** The extras of a message; trans is its translation, or null. */
    public static class ExtendInfo {
        public IMTransBody trans;
    }

    private final String content;
    private final ExtendInfo extendInfo = new ExtendInfo();

    public IMMessage(String content, String translation) {
        this.content = content;
        this.extendInfo.trans = translation == null ? null : new IMTransBody(translation);
    }

    public String getContent() {
        return content;
    }

    public ExtendInfo getMessageExtendInfo() {
        return extendInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(extendInfo.trans == null ? null : extendInfo.trans.text);
    }

    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            return new IMMessage(in.readString(), in.readString());
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
}
