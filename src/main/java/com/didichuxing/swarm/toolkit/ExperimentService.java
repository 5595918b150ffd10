package com.didichuxing.swarm.toolkit;

/**
 * Service key under which the registry lists the app's Experiment service.
 */
public interface ExperimentService {
}
