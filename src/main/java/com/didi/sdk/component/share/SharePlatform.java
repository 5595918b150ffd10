package com.didi.sdk.component.share;

/**
 * A way of sharing (a link, an image), as the service table registers its platforms; the table
 * names no members.
 */
public interface SharePlatform {
}
