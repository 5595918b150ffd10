package com.didi.onekeyshare.platform;

import com.didi.sdk.component.share.SharePlatform;

/**
 * Sharing a link (title, text and page address), as the service table registers it.
 */
public class LinkSharePlatform implements SharePlatform {
}
