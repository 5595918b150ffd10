// Stand-in for the IM SDK's microphone arbitration (not rebuilt): the party with the lowest level
// number that asks for the recorder holds it; the holder is told when another takes it or frees it.
package com.didi.beatles.im.access;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMRecorderProtocol {

    private static final IMRecorderProtocol INSTANCE = new IMRecorderProtocol();
    private static final int NONE = Integer.MAX_VALUE;

    /** Level of the current holder; read by reflection by the app's handler. */
    private static Integer currentUseLevel = NONE;

    private final List<IIMRecorderProtocolHandler> handlers = new CopyOnWriteArrayList<>();

    public interface IIMRecorderProtocolHandler {
        void onRecorderAcquired();

        void onRecorderReleased(int level);

        int getLevel();
    }

    private IMRecorderProtocol() {
    }

    public static IMRecorderProtocol getInstance() {
        return INSTANCE;
    }

    public void registerRecorderProtocolHandler(IIMRecorderProtocolHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** The party of the level asks for the recorder; it gets it unless a lower level holds it. */
    public synchronized void requireRecorder(int level) {
        if (level <= currentUseLevel) {
            currentUseLevel = level;
            for (IIMRecorderProtocolHandler h : handlers) {
                h.onRecorderAcquired();
            }
        }
    }

    /** The party of the level frees the recorder. */
    public synchronized void releaseRecorder(int level) {
        if (level == currentUseLevel) {
            currentUseLevel = NONE;
            for (IIMRecorderProtocolHandler h : handlers) {
                h.onRecorderReleased(level);
            }
        }
    }
}
