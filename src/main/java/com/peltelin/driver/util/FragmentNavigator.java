/*
 * Removes a fragment from its parent manager only when it is added. The commit allows state loss,
 * so the removal still goes through after the host has saved its state, and the removal may then
 * be lost if that state is restored.
 */
package com.peltelin.driver.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Takes a page fragment out of the screen that shows it.
 */
public final class FragmentNavigator {

    private static final FragmentNavigator INSTANCE = new FragmentNavigator();

    private FragmentNavigator() {
    }

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
