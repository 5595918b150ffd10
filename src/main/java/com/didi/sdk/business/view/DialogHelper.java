/*
 * A single shared instance offers two calls: a guarded show into a given fragment manager, and a
 * sweep that closes every dialog fragment of the activity that the app context service reports on
 * top.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.AppContextService;

/**
 * Closes the dialogs the page on top shows, so that an order taken into service is not hidden
 * behind an earlier dialog.
 */
public final class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the dialog in the fragment manager unless it is already added there or the manager has
     * saved its state; priority is kept for the caller's ordering and has no effect here.
     */
    public void showDialog(FragmentManager manager, DialogFragment dialog, int priority) {
        // Showing after the state is saved would make the commit throw, and a dialog that is
        // already added would be added twice.
        if (manager == null || dialog.isAdded() || manager.isStateSaved()) {
            return;
        }
        // The simple class name is the tag, so two dialogs of the same class share a tag.
        dialog.show(manager, dialog.getClass().getSimpleName());
    }

    /** Dismisses each dialog fragment of the top activity. */
    public void dismissAll() {
        FragmentActivity activity = AppContextService.getInstance().getTopActivity();
        // With no top page, or one that is finishing, there is nothing to close.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only fragments of the activity's own manager are checked; dialogs inside child fragment
        // managers are not reached, and each close allows state loss so it works after the state
        // is saved.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
