/*
 * Adds nothing to ControlPanelView: its only constructor passes the context up, so every behaviour
 * is inherited.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.content.Context;

/** The control panel the home component builds by default. */
public class NControlPanelView extends ControlPanelView {
    public NControlPanelView(Context context) {
        super(context);
    }
}
