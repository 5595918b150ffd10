/*
 * Keeps one process-wide reader SDK instance and its connection settings in static fields. init
 * builds the SDK from the current appId, host and ports, and SdkInitCallback later sets the
 * initialized flag and notifies the caller. A further init after success only reports success at
 * once. setConfig must run before init for its values to be used, and release clears the state so
 * init can start over.
 */
package com.didichuxing.security.eid.sdk;

import android.content.Context;

import com.veltefen.idocr.sdk.VeltefenSdk;
import com.veltefen.idocr.sdk.ReaderSdk;
import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.callback.InitCallback;

public class VeltefenManager {
    public static int port = 52302;
    public static String host = "eidcloudread.veltefen.com";
    public static int sslPort = 9989;
    public static String appId = "YOUR_EID_APP_ID";

    public static ReaderSdk readerSdk;
    static boolean initialized;

    static InitCallback callback;

    public static void init(Context context, InitCallback callback) {
        // 不允许多次init
        if (!initialized || readerSdk == null) {
            VeltefenManager.callback = callback;
            readerSdk = VeltefenSdk.init(
                    new VeltefenInitParams(context, appId, host, sslPort, port),
                    new SdkInitCallback());
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    public static void release() {
        initialized = false;
        callback = null;
        if (readerSdk != null) {
            readerSdk.release();
            readerSdk = null;
        }
    }

    public static void setConfig(String appId, String host, int port, int sslPort) {
        VeltefenManager.appId = appId;
        VeltefenManager.host = host;
        VeltefenManager.port = port;
        VeltefenManager.sslPort = sslPort;
    }

}
