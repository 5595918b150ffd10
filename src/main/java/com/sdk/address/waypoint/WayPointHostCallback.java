/*
 * The header passes each user action to this one interface, so the hosting page decides what a
 * search, a city filter, a focus change, a close, a cancel or a confirm does.
 */
package com.sdk.address.waypoint;

import android.widget.EditText;

import com.sdk.poibase.AddressParam;

/**
 * What the way-point header asks of the page that hosts it: searches, city filtering, focus and
 * item changes, and the page's close, cancel and confirm.
 */
public interface WayPointHostCallback {

    void onInputFocusChange(boolean isFocused, EditText editText);

    void onQueryFiltered(int type, String query);

    void search(int type, AddressParam addressParam, String query);

    void onClose();

    void onCancel();

    void removePoiSelectView();

    void onConfirm();

    void onItemAdded();

    void onItemReset();

    void onSearchReset();

    void onSearchFocused();
}
