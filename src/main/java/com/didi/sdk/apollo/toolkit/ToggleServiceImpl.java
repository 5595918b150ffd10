package com.didi.sdk.apollo.toolkit;

/**
 * The toggle SDK's toggle service, as the service table registers it; the service has no members of its own.
 */
public class ToggleServiceImpl implements com.didichuxing.swarm.toolkit.ToggleService {
}
