/*
 * Declares the view contract that a DestPresenter drives to show or clear the user's destination.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.view.base.IModeView

interface IDestView: IModeView<DestPresenter> {

    /**
     * 更新用户目的地的信息
     */
    fun updateDest(poi: MapServiceProvider.Poi?)

    /**
     * 清空用户目的地的信息
     */
    fun clearDestination()

}
