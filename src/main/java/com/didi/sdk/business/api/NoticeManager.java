/*
 * Broadcasts a notice parameter to any receiver registered for ACTION_NOTICE; the sender never
 * learns who, if anyone, received it.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.tools.BroadcastHelper;

/**
 * Tells the app's other parts of a notice a server-sent dialog asked for, by a local broadcast of
 * {@link #ACTION_NOTICE} carrying the notice's parameter in {@link #EXTRA_PARAM}.
 */
public final class NoticeManager {

    public static final String ACTION_NOTICE = "com.didi.sdk.business.api.action.NOTICE";
    public static final String EXTRA_PARAM = "notice_param";

    private NoticeManager() {
    }

    private static final class Holder {
        static final NoticeManager INSTANCE = new NoticeManager();
    }

    public static NoticeManager getInstance() {
        return Holder.INSTANCE;
    }

    public void sendNotice(String param) {
        // Nothing here rejects a null param, so receivers should allow for the extra having no
        // value.
        BroadcastHelper.send(ACTION_NOTICE, intent -> intent.putExtra(EXTRA_PARAM, param));
    }
}
