package com.didi.safety.god.component;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The card-photo check (God SDK) as a GreatWall component.
 */
public class GodComponent implements GreatWallComponent {
}
