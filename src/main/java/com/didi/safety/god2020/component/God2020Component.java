package com.didi.safety.god2020.component;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The card OCR check (God 2020) as a GreatWall component.
 */
public class God2020Component implements GreatWallComponent {
}
