/*
 * Stand-in for the eID (NFC ID card) reader SDK, which is not rebuilt: the parameters of its init
 * (app id and the cloud-read server).
 */
package com.veltefen.idocr.sdk.bean;

import android.content.Context;

public class VeltefenInitParams {
    public final Context context;
    public final String appId;
    public final String host;
    public final int sslPort;
    public final int port;

    public VeltefenInitParams(Context context, String appId, String host, int sslPort, int port) {
        this.context = context;
        this.appId = appId;
        this.host = host;
        this.sslPort = sslPort;
        this.port = port;
    }
}
