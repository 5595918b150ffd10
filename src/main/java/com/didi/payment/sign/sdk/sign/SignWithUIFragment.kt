/*
 * Added to a page without a view, the fragment starts its work from onCreate. startSign and
 * submitSign both hand over to signCallback.onRealSign. beginSignFlow calls the sign SDK on the
 * host activity and relays its start and results to signCallback. handleSignResult toasts the
 * message, tells the listener and removes the fragment. showUI gates the toasts, and its negation
 * is passed as the SDK's silent flag.
 */
package com.didi.payment.sign.sdk.sign

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.SignApiFactory
import com.didi.payment.sign.sdk.open.SignOpenCallbacks
import com.didi.payment.sign.sdk.open.listener.SignResultListener
import com.didi.payment.sign.sdk.open.param.SignParam

/**
 * A page-less fragment that runs one channel's sign flow for the page it is added to, shows its
 * messages when asked to, and tells the listener whether the contract got signed.
 */
class SignWithUIFragment : Fragment() {

    var signParam: SignParam? = null
    var isSigning = false
    /** The key of the sign offer the confirm dialog shows; null while none is shown. */
    var signKey: String? = null
    private var requestParams: KFSignParms? = null
    private var showUI = true
    private var listener: SignResultListener? = null
    private val signCallback = SignWithUIFragmentSignCallback(this)

    companion object {
        private const val TAG = "SignWithUIFragment"

        @JvmStatic
        fun sign(requestParams: KFSignParms, activity: FragmentActivity?, param: SignParam,
                 showUI: Boolean, listener: SignResultListener) {
            val fragment = SignWithUIFragment()
            fragment.requestParams = requestParams
            fragment.signParam = param
            fragment.showUI = showUI
            fragment.listener = listener
            // commitAllowingStateLoss lets the add proceed after the activity has saved its state.
            // With a null activity nothing is added, so the listener is never told.
            activity?.supportFragmentManager?.beginTransaction()?.add(fragment, TAG)?.commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The companion sets the fields before the add, so signing starts at creation. A fragment
        // recreated by the system has a null signParam and starts nothing.
        signParam?.let { startSign(it) }
    }

    fun startSign(param: SignParam) {
        signParam = param
        signCallback.onRealSign()
    }

    /**
     * The user confirmed, in the dialog that showed data and subMessage, the sign offer signKey of
     * channelId: the sign flow runs for that channel (once; a flow under way is not restarted).
     */
    fun submitSign(channelId: Int, signKey: String?, data: String, subMessage: String) {
        // Without a signParam there is nothing to sign, and the confirmation is dropped.
        val param = signParam ?: return
        param.channelId = channelId
        this.signKey = signKey
        signCallback.onRealSign()
    }

    fun beginSignFlow() {
        val param = signParam ?: return
        // Raised before the SDK call and cleared again by handleSignResult.
        isSigning = true
        SignApiFactory.create().sign(requireActivity(), param, object : SignOpenCallbacks.SignCallback {
            override fun onStart() = signCallback.onPullStart()

            override fun onFinish() {}

            // A null message becomes empty, which showMessage skips.
            override fun onResult(code: Int, msg: String?, uiData: String?) =
                signCallback.onResult(code, msg ?: "", uiData)
        }, !showUI)
    }

    fun showMessage(msg: String, isSuccess: Boolean) {
        if (showUI && msg.isNotEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /** Code 0 is a signed contract; the flow ends and the fragment leaves its page. */
    fun handleSignResult(errCode: Int, msg: String, data: String?) {
        isSigning = false
        showMessage(msg, errCode == 0)
        // Reports channel 0 when signParam is null.
        listener?.onSignResult(errCode == 0, signParam?.channelId ?: 0)
        // parentFragmentManager throws once the fragment is detached, so a late result skips the
        // removal.
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
