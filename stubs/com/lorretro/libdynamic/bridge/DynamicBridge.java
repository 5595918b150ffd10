/*
 * Stand-in for the dynamic-card library (its renderer is not rebuilt): the bridge through which
 * its cards reach the host app (toggles, system and user info, schemes, toasts, web pages,
 * sharing, tracking). The host sets its delegate in KfDynamicConfig; the bridge hands every call on.
 */
package com.lorretro.libdynamic.bridge;

import android.content.Context;

import com.didi.hummer.core.engine.base.ICallback;

import java.util.Map;

public final class DynamicBridge {
    private DynamicBridge() {
    }

    public interface BridgeDelegate {
        boolean getApollo(String apolloName, boolean defaultStatus);

        String getApolloStringParam(String apolloName, String paramKey, String defaultExperimentValue);

        Map<String, Object> getSystemInfo();

        Map<String, Object> getUserInfo(Context context);

        void onHandleScheme(Context context, String scheme);

        void onToastShow(Context context, int type, String content);

        void startWebActivity(Context context, String url);

        void onOpenAddressBook(Context context, ICallback callbackFunction);

        void onShareMiniProgram(Context context, String jsonStr);

        void onShareMoments(Context context, String momentsUrl);

        void onTripShare(Context context, Map<?, ?> shareParams);

        void onEventTrack(String eventId, Map<?, ?> map);
    }
}
