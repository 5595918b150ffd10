/*
 * Callback for receiving the list of common addresses once they have been loaded.
 */
package com.sdk.address.address.view;

import com.sdk.address.fastframe.BaseCallback;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

/**
 * 通常地址列表回调
 */
public interface CommonPoiListCallback extends BaseCallback{
    void onCommonPoisLoaded(ArrayList<RpcCommonPoi> poiList);
}
