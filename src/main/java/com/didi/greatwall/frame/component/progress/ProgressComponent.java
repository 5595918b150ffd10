package com.didi.greatwall.frame.component.progress;

import com.didi.greatwall.protocol.GreatWallComponent;

/**
 * The component that shows a scene's progress.
 */
public class ProgressComponent implements GreatWallComponent {
}
