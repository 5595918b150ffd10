package com.didi.greatwall.frame.component.bridge;

/**
 * A module of the GreatWall web page bridge, registered in the service table. No code of the app
 * calls a member of it yet.
 */
public interface BridgeModule {
}
