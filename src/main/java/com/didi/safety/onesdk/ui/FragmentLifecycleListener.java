/*
 * Neither call passes the fragment, so the activity learns only that a covering page has appeared
 * or gone.
 */
package com.didi.safety.onesdk.ui;

/**
 * Implemented by a capture activity that pauses its own work while a page fragment covers it:
 * told when such a page is shown and when it goes.
 */
public interface FragmentLifecycleListener {

    void onFragmentShown();

    void onFragmentHidden();
}
