/*
 * Opens the save card's goods URL in the in-app web activity on tap, without sending a tracking
 * event.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Intent
import android.view.View
import com.didichuxing.security.safecollector.PackageResolver
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class SaveCardWebClickListener(private val saveCardView: UniversalPaySaveCardView,
                               private val info: GoodsInfo) : View.OnClickListener {

    override fun onClick(v: View?) {

        val intent = WebActivityIntent()
        intent.setWebUrl(info.goodsUrl)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Pins the intent to this app's package, resolved from the card view's context, so only
        // its components can receive it.
        intent.setPackage(PackageResolver.getPackageName(saveCardView.context))
        saveCardView.context.startActivity(intent)
    }

}
