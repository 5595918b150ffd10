// Stand-in for the IM SDK (the IM SDK and its server are not rebuilt): a message's translation.
package com.didi.beatles.im.api.entity;

public class IMTransBody {
    public String text;

    public IMTransBody(String text) {
        this.text = text;
    }
}
