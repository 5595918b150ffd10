/*
 * Handles a tap on a suggestion row passed on by PoiListAdapter. It logs and tracks the tap, then
 * does one of three things: saves the pick as a common address, returns the POI to
 * AddressActivity, or asks the presenter to load the POI's detail. It reads and writes the
 * activity's package-visible fields addressParam, headerView, presenter and isRec.
 */
package com.sdk.address.address.view;

import com.sdk.address.address.AddressTrack;
import com.sdk.address.util.LocationUtil;
import com.sdk.poibase.PoiLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

class AddressPoiClickListener implements PoiListAdapter.OnPoiClickListener {
    final AddressActivity activity;

    AddressPoiClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiClick(boolean isRec, RpcPoi otherPoi, RpcRecSug.RecSugCallback recSug, int position, int scrollState) {
        // When LocationUtil.shouldRefresh() is false the tap is dropped before any logging,
        // tracking or navigation.
        if (!LocationUtil.shouldRefresh()) {
            return;
        }
        PoiLog.d("TAG_ADDRESS", "address:%s, position:%d, subPosition:%d",
                otherPoi, position, scrollState);
        AddressTrack.trackPoiClick(activity.addressParam, otherPoi.base_info,
                activity.headerView.getSearchAddressEditText(),
                String.valueOf(position), String.valueOf(scrollState), recSug);

        // This is set before branching, so the activity holds the flag whichever of the three
        // paths runs.
        activity.isRec = isRec;
        // The result set's returnDirectly flag decides whether the POI is used as shown or needs a
        // detail lookup first.
        if (recSug.returnDirectly) {
            // Types 3 and 4 are the ones the home and company listeners set when picking a common
            // address, so the choice is saved instead of returned.
            if (activity.addressParam.addressType == 3 || activity.addressParam.addressType == 4) {
                activity.presenter.saveCommonAddress(activity.addressParam, otherPoi);
            } else {
                // Stamps the search id onto the POI before it is returned.
                otherPoi.base_info.searchId = recSug.searchId;
                activity.returnPoi(activity.addressParam.addressType, otherPoi);
            }
        } else {
            activity.presenter.loadPoiDetail(activity.addressParam, otherPoi);
        }
    }

}
