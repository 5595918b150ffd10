/*
 * Acts as a function that takes a loaded response and shows a success dialog with the response
 * info. It sends one tracking event when the dialog is shown and one for each link or close click.
 */
package com.didi.payment.sign.utils

import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.view.ninetysixgzeaa.SuccessDialog

/**
 * Shows the sign-success reward dialog for a loaded response and tracks its events.
 */
class SignSucRewardLambda(private val activity: FragmentActivity,private val page:String) : (SignSucDialogResponse) -> Unit {
    override fun invoke( response: SignSucDialogResponse) {
        showRewardDialog(response)
    }
    private fun showRewardDialog(response: SignSucDialogResponse) {
        // If the activity is destroyed, nothing is shown and no event is tracked.
        if (!activity.isDestroyed) {
            val dialog = SuccessDialog()
            dialog.info = response.info
            // Each link click opens the link, then tracks the click.
            dialog.setOnLinkClicked {
                SignSuccessRewardHelper.openLink(activity, it)
                SignSuccessRewardHelper.trackEvent(activity,"kf_free_code_succ_popup_ck",page)
            }
            dialog.setOnCloseClicked {
                SignSuccessRewardHelper.trackEvent(activity,"kf_free_code_succ_popup_close_ck",page)
            }
            dialog.show(activity.supportFragmentManager,"SignSucRewardDialog")
            SignSuccessRewardHelper.trackEvent(activity,"kf_free_code_succ_popup_sw",page)
        }
    }
}
