package com.didi.greatwall.frame.component.pre;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The component run before a scene's checks.
 */
public class PreComponent implements GreatWallComponent {
}
