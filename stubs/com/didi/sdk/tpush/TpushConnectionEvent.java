// Stand-in for the push SDK's "tpush" channel (not rebuilt): a listener of its connection events,
// which the push service adds and removes; the channel itself is outside code.
package com.didi.sdk.tpush;

public interface TpushConnectionEvent {
}
