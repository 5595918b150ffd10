package com.didi.greatwall.frame.component.act;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The component that runs a native page of a scene.
 */
public class GreatWallActComponent implements GreatWallComponent {
}
