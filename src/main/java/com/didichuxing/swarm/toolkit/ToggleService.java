package com.didichuxing.swarm.toolkit;

/**
 * Service key under which the registry lists the app's Toggle service.
 */
public interface ToggleService {
}
