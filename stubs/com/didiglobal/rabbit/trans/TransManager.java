/*
 * Stand-in for the Trans protocol's manager (HTTP over the push link; not rebuilt): what the Trans
 * server said of the URLs it does not carry and of its load limit. The stand-in server has said
 * nothing, so no URL is refused and no limit is set.
 */
package com.didiglobal.rabbit.trans;

public final class TransManager {

    private static final TransManager INSTANCE = new TransManager();

    private TransManager() {
    }

    public static TransManager getInstance() {
        return INSTANCE;
    }

    public boolean isUnsupported(String url) {
        return false;
    }

    public boolean isLimited() {
        return false;
    }
}
