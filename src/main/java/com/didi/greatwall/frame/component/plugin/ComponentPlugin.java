package com.didi.greatwall.frame.component.plugin;

/**
 * A plugin of the GreatWall components, registered in the service table. No code of the app
 * calls a member of it yet.
 */
public interface ComponentPlugin {
}
