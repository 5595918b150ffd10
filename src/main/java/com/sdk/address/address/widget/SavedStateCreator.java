/*
 * Rebuilds CommonAddressItemView.SavedState from a parcel through its Parcel constructor; newArray
 * returns an array of the requested size with null slots.
 */
package com.sdk.address.address.widget;

import android.os.Parcel;
import android.os.Parcelable;

/** Restores a common-address item's saved state. */
class SavedStateCreator implements Parcelable.Creator<CommonAddressItemView.SavedState> {
    @Override
    public CommonAddressItemView.SavedState createFromParcel(Parcel in) {
        return new CommonAddressItemView.SavedState(in);
    }

    @Override
    public CommonAddressItemView.SavedState[] newArray(int size) {
        return new CommonAddressItemView.SavedState[size];
    }
}
