package com.didi.sdk.apollo.toolkit;

/**
 * The toggle SDK's experiment service, as the service table registers it; the service has no members of its own.
 */
public class ExperimentServiceImpl implements com.didichuxing.swarm.toolkit.ExperimentService {
}
