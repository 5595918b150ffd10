/*
 * Holds one process-wide session that records read state in ReaderConfig and passes each reader
 * event to an optional listener. A read begins with onStart or startRead, which stamp the start
 * time. Command events follow through onApdu. The read ends in onSuccess or onFailed, which set
 * lastError. The config fields are written even when no listener is set.
 */
package com.veltefen.idocr.reader;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/**
 * The card read under way: tells its listener when reading starts, each command the card runs,
 * and the read's result or failure.
 */
public class ReaderSession {

    public interface Listener {
        void onReadStart();

        void onCommand();

        void onSuccess(VeltefenResult result);

        void onFailed(int code, String message);
    }

    /**
     * Created eagerly, so getInstance never returns null and every caller shares this one listener
     * slot.
     */
    private static final ReaderSession INSTANCE = new ReaderSession();

    private Listener listener;

    public static ReaderSession getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onStart() {
        startRead();
    }

    public void startRead() {
        // The stamp is taken before the listener runs, so the listener already sees this read's
        // start time.
        ReaderConfig.startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onReadStart();
        }
    }

    public void onApdu() {
        executeCommand();
    }

    public void executeCommand() {
        if (listener != null) {
            listener.onCommand();
        }
    }

    /** The reader signed in to the cloud-read server: the session key and signature it gave. */
    public void onSignSuccess(String sessionKey, String signature) {
        ReaderConfig.sessionKey = sessionKey;
        ReaderConfig.signature = signature;
    }

    public void onSuccess(VeltefenResult result) {
        // -1 marks "no error" for the latest read, and it replaces any code a failed read left
        // behind.
        ReaderConfig.lastError = -1;
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public void onFailed(int code) {
        // The message comes from the code's own text in ErrorCodes, so callers that only know a
        // code still give the listener a message.
        onFailed(code, ErrorCodes.getErrorMessage(code));
    }

    public void onFailed(int code, String message) {
        // Stored before the listener check, so a failure is still recorded when nobody listens.
        ReaderConfig.lastError = code;
        if (listener != null) {
            listener.onFailed(code, message);
        }
    }
}
