package com.didi.greatwall.frame.component.common;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The scene's common component.
 */
public class CommonComponent implements GreatWallComponent {
}
