/*
 * Reacts to the keyboard's search action on the header field. It calls restoreOrSearch with that
 * field and hides the soft keyboard, and it ignores every other action.
 */
package com.sdk.address.address.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AddressActivity activity;

    SearchEditorActionListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The headerView null check guards both the search call and the keyboard call.
            if (activity.headerView != null) {
                activity.restoreOrSearch(true, activity.headerView.getSearchAddressEditText(), true);
                activity.headerView.hideSoftInput();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
