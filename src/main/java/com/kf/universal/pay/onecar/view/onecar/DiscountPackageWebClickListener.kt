/*
 * Opens a discount package's goods URL in the in-app web activity when its icon is tapped, then
 * tracks the tap using the view's parameters for that item.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Intent
import android.view.View
import com.didichuxing.security.safecollector.PackageResolver
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class DiscountPackageWebClickListener(private val discountPackageView: UniversalPayDiscountPackageView,
                                      private val info: GoodsInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = WebActivityIntent()
        intent.setWebUrl(info.goodsUrl)
        // SINGLE_TOP reuses the web activity if it already sits on top of the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Restricts delivery to this app's package.
        intent.setPackage(PackageResolver.getPackageName(discountPackageView.context))
        discountPackageView.context.startActivity(intent)
        val map = discountPackageView.getEventParamOf(info)
        TrackHelper.track("kf_pay_goods_icon_ck", map)
    }

}
