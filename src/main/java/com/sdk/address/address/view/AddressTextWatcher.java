/*
 * Passes each finished edit of the search field to AddressActivity.onQueryChanged. It also passes
 * the edit to the caller's searchTextCallback when addressParam has one. The before and during
 * hooks are left empty.
 */
package com.sdk.address.address.view;

import android.text.Editable;
import android.text.TextWatcher;

class AddressTextWatcher implements TextWatcher {
    final AddressActivity activity;

    AddressTextWatcher(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A null Editable becomes the empty string, so neither receiver gets a null query.
        activity.onQueryChanged(editable == null ? "" : editable.toString());

        // The callback is optional, and the home and company pickers clear it on their copied
        // params.
        if (activity.addressParam.searchTextCallback != null) {
            activity.addressParam.searchTextCallback.onSearchTextChanged(editable != null ? editable.toString() : "",
                    activity, activity.addressParam.addressType);
        }
    }
}
