/*
 * Holds message box display state in a single, lazily created instance. That state is the ids of
 * items seen, a pending flag set whenever an item is marked, an already-shown flag and the current
 * source. Callers change the flags through setters. reset clears the seen ids and the pending
 * flag, but only for the reset tab.
 */
package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.tools.utils.TextUtil;

import java.util.HashMap;

/**
 * Tracks seen items and display state for the Msg Box.
 */
public final class MsgBoxTracker {

    public static final String CLOSE_ACTION = "close";
    public static final String OPEN_ACTION = "open";
    public static final String BUTTON_ACTION = "button";
    public static final String BOTTOM_ACTION = "bottom";
    public static final int OPEN_MODE = 1;
    public static final int BUTTON_MODE = 2;

    private static MsgBoxTracker instance;

    public static MsgBoxTracker getInstance() {
        // The instance is created on the first call, with no locking around this check.
        if (instance == null) {
            instance = new MsgBoxTracker();
        }
        return instance;
    }

    private final HashMap<String, Integer> seenKeys = new HashMap<>();
    private boolean hasPending = false;
    private boolean alreadyShown = false;
    private String currentSource = "";

    private MsgBoxTracker() {
    }

    public void reset(int tabId) {
        // Any other tab id leaves the state as it is; alreadyShown is not cleared here.
        if (tabId == MsgBoxNavigator.TAB_RESET) {
            seenKeys.clear();
            hasPending = false;
        }
    }

    public void setCurrentSource(String source) {
        this.currentSource = source;
    }

    public void markSeen(String id, int tabPosition, int drawPosition) {
        if (TextUtil.isEmpty(id)) {
            return;
        }
        // Set before the duplicate check, so marking an id already seen still sets pending. The
        // tab and draw positions are not stored.
        hasPending = true;
        Integer alreadySeen = seenKeys.get(id);
        if (alreadySeen != null) {
            return;
        }

        seenKeys.put(id, 1);
    }

    public boolean hasPending() {
        return hasPending;
    }

    public void setHasPending(boolean pending) {
        this.hasPending = pending;
    }

    public boolean isAlreadyShown() {
        return alreadyShown;
    }

    public void setAlreadyShown(boolean shown) {
        this.alreadyShown = shown;
    }
}
