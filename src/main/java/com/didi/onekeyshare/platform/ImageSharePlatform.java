package com.didi.onekeyshare.platform;

import com.didi.sdk.component.share.SharePlatform;

/**
 * Sharing an image, as the service table registers it.
 */
public class ImageSharePlatform implements SharePlatform {
}
