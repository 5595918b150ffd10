package com.didi.greatwall.frame.component.ssi;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The SSI step as a GreatWall component; the app holds no page of its own for it.
 */
public class GreatWallSsiComponent implements GreatWallComponent {
}
