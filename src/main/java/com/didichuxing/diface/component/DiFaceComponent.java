package com.didichuxing.diface.component;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The face check as a GreatWall component.
 */
public class DiFaceComponent implements GreatWallComponent {
}
