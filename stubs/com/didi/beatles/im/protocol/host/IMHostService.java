/*
 * Stand-in for the IM SDK (its server is not rebuilt): the host-service contract the app
 * registers for the IM SDK. The app's code calls none of its members.
 */
package com.didi.beatles.im.protocol.host;

public interface IMHostService {
}
