/*
 * Carries a kept photo from the camera page to its bus listeners: its saved absolute path and the
 * same bytes written there.
 */
package com.didi.security.diface.appeal.event;

/** The photo the user confirmed on the camera page: where it was saved and its bytes. */
public class TakePhotoDoneEvent {
    public final String photoPath;
    public final byte[] photoData;

    public TakePhotoDoneEvent(String photoPath, byte[] photoData) {
        this.photoPath = photoPath;
        this.photoData = photoData;
    }
}
