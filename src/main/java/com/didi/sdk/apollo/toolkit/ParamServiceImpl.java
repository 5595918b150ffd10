package com.didi.sdk.apollo.toolkit;

/**
 * The toggle SDK's parameter service, as the service table registers it; the service has no members of its own.
 */
public class ParamServiceImpl implements com.didichuxing.swarm.toolkit.ParamService {
}
