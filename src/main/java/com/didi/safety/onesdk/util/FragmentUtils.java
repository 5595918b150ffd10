/*
 * Holds the fragment helper the capture actions use to take a page off screen.
 */
package com.didi.safety.onesdk.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Fragment helpers of the capture pages. */
public class FragmentUtils {

    /**
     * Takes a shown page fragment (a requirements or failure page) off its activity; one that is
     * no longer added is left alone. State loss is allowed, as the page holds nothing to restore.
     */
    public static void removeFragment(Fragment fragment) {
        // The isAdded check also guards getParentFragmentManager, which throws for a fragment that
        // is not attached to a manager.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        // The commit runs later on the main thread, so the fragment can still report itself added
        // just after this returns.
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
