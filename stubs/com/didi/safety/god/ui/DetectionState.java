// Stands for the legacy capture SDK's detection state, which its native detector reports.
package com.didi.safety.god.ui;

public class DetectionState {
}
