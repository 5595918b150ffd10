package com.didi.greatwall.frame.component.act;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The component that runs a scene's native procedure (face and card steps).
 */
public class GreatWallNativeProcedureComponent implements GreatWallComponent {
}
