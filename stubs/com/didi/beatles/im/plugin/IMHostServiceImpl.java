/*
 * Stand-in for the IM SDK (its server is not rebuilt): the SDK's own host-service plugin, which
 * the app's provider table registers.
 */
package com.didi.beatles.im.plugin;

import com.didi.beatles.im.protocol.host.IMHostService;

public class IMHostServiceImpl implements IMHostService {
}
