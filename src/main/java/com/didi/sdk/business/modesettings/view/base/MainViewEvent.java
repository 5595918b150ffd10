package com.didi.sdk.business.modesettings.view.base;

/** A block view of the mode settings page, as its presenter is handed it. */
public interface MainViewEvent extends ModeView {
}
