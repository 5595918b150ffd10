package com.didi.greatwall.frame.component.act;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The component that runs a scene's web page.
 */
public class GreatWallWebComponent implements GreatWallComponent {
}
