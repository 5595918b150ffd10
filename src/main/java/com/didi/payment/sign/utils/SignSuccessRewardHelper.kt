/*
 * Two stateless helpers; neither checks its arguments.
 */
package com.didi.payment.sign.utils

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.track.SignTracker

/**
 * What the sign-success reward dialog does: open its link, and report its events with the page it
 * was shown on.
 */
object SignSuccessRewardHelper {

    fun openLink(activity: FragmentActivity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // setPackage limits the link to this app's own activities. If none matches, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(activity.packageName)
        activity.startActivity(intent)
    }

    fun trackEvent(activity: FragmentActivity, eventId: String, page: String) {
        val params = HashMap<String, Any>()
        // page is the only param sent with the event.
        params["page"] = page
        SignTracker.track(activity, eventId, params)
    }
}
