/*
 * Routes fragment navigation through the NavController of the host the fragment sits in.
 */
package com.didi.sdk.foundation.tools;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

/** Page helpers for fragments. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Follows the navigation action from the fragment's page, by the navigation host it is in. */
    public static void navigate(Fragment fragment, NavDirections directions) {
        // Throws when the fragment is not inside a navigation host or when the action is not valid
        // from the current destination.
        NavHostFragment.findNavController(fragment).navigate(directions);
    }
}
