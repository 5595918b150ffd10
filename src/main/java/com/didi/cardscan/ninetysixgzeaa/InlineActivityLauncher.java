/*
 * Lets code start activities for result and request permissions from a FragmentActivity without
 * overriding its result methods, by routing both through a headless InlineFragment attached under
 * a fixed tag. Each launcher finds that fragment or adds one, then forwards calls to it; when the
 * activity is null or finishing, no fragment is held and both calls silently do nothing.
 */
package com.didi.cardscan.ninetysixgzeaa;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class InlineActivityLauncher {

    private static final String FRAGMENT_TAG = "INLINE_ACTIVITY_RESULT_FRAGMENT";
    private InlineFragment fragment;

    /**
     * Uses the fragment's host activity; a detached fragment gives null here, which yields a
     * launcher that does nothing.
     */
    public static InlineActivityLauncher forFragment(Fragment fragment) {
        return InlineActivityLauncher.forActivity(fragment.getActivity());
    }

    public static InlineActivityLauncher forActivity(FragmentActivity activity) {
        return new InlineActivityLauncher(activity);
    }

    private InlineActivityLauncher(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        fragment = getOrCreateFragment(activity);
    }

    private InlineFragment getOrCreateFragment(FragmentActivity activity) {
        // Reusing the tagged fragment keeps one shared fragment, with its pending callbacks, per
        // activity.
        InlineFragment inlineFragment = (InlineFragment)
                activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (inlineFragment == null) {
            inlineFragment = InlineFragment.newInstance();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            supportFragmentManager
                    .beginTransaction()
                    .add(inlineFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
            // Runs the add at once so the fragment is attached before requests reach it and a
            // later lookup by tag finds it.
            supportFragmentManager.executePendingTransactions();
        }

        return inlineFragment;
    }

    public void startForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        if (fragment != null) {
            fragment.startForResult(intent, requestCode, callback);
        }
    }

    public void requestPermission(String[] permissions, int requestCode, PermissionResultCallback callback) {
        if (fragment != null) {
            fragment.requestPermission(permissions, requestCode, callback);
        }
    }
}
