package com.didi.greatwall.frame.component.result;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The component that shows a scene's result.
 */
public class ResultComponent implements GreatWallComponent {
}
