/*
 * Relays the SDK's init outcome into VeltefenManager. It records success or failure in the shared
 * initialized flag, then forwards the result to the stored callback if one is set.
 */
package com.didichuxing.security.eid.sdk;

import com.veltefen.idocr.sdk.callback.InitCallback;

final class SdkInitCallback implements InitCallback {

    @Override
    public void onSuccess() {
        VeltefenManager.initialized = true;
        if (VeltefenManager.callback != null) {
            VeltefenManager.callback.onSuccess();
        }
    }

    @Override
    public void onFailed(int errorCode) {
        VeltefenManager.initialized = false;
        if (VeltefenManager.callback != null) {
            VeltefenManager.callback.onFailed(errorCode);
        }
    }

}
