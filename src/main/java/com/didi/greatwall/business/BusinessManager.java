/*
 * Holds one process-wide instance created at class load. init must run before the face detector is
 * used, and each further call runs AlphaFace.init again.
 */
package com.didi.greatwall.business;

import android.content.Context;

import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.AlphaFaceConfig;

/** Makes the identity components ready: keeps the app's context and loads the face detector. */
public class BusinessManager {

    private static final BusinessManager INSTANCE = new BusinessManager();

    private Context context;

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context means the singleton never retains an activity passed in.
        this.context = context.getApplicationContext();
        AlphaFace.init(new AlphaFaceConfig.Builder().setContext(this.context).build());
    }
}
