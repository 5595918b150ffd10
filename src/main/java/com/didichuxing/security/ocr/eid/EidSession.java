package com.didichuxing.security.ocr.eid;

import android.content.Context;
import android.content.Intent;

import com.didi.safety.onesdk.CollectCallback;
import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;

/**
 * The NFC ID-card read as a OneSDK business: it opens the session's pages with the page event it
 * was started with; the session's result goes to the caller's callback.
 */
public class EidSession implements BusinessListener {
    public static final int PAGE_GUIDE = 1;
    public static final int PAGE_DETECT = 2;

    static MainViewEvent event;

    /** Starts a session at the guide page; the guide leads to the event's page type. */
    public static void start(Context context, MainViewEvent pageEvent, CollectCallback callback) {
        OneSdkManager.init(context);
        OneSdkManager.setPendingCallback(callback);
        EidSession session = new EidSession();
        OneSdkManager.setListener(session);
        event = pageEvent;
        session.openPage(PAGE_GUIDE);
    }

    @Override
    public void openPage(int pageType) {
        Context context = OneSdkManager.getAppContext();
        context.startActivity(new Intent(context, EidActivity.class)
                .putExtra(EidActivity.EXTRA_PAGE, pageType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
