package com.didi.onekeyshare.ninetysixqfuyp;

import android.content.Context;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

/**
 * A share target that can send content to one platform and say whether it handles a platform name.
 */
public interface ShareHandler {

    /**
     * Share specified content to specified platform.
     */
    void share(Context context, OneKeyShareInfo shareInfo, ShareCallback.StartCallback startCallback);

    /**
     * Check the platform support or not.
     */
    boolean isPlatformSupported(String platform);

}
