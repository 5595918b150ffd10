/*
 * Fills the title and content from info when the view is built, so info must be set before the
 * dialog is shown. The link button's click goes to a SuccessDialogClickListener that holds this
 * dialog. The close button runs the close callback, if any, and then dismisses.
 */
package com.didi.payment.sign.view.ninetysixgzeaa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.payment.sign.R
import com.didi.payment.sign.server.bean.SignSucDialogResponse

/**
 * The reward dialog after a contract is signed: its button opens the reward's link, the close
 * button just closes it.
 */
class SuccessDialog : DialogFragment() {

    /**
     * Read only in onCreateView. A null info leaves the title and content empty.
     */
    var info: SignSucDialogResponse.Info? = null
    /**
     * Set by setOnLinkClicked. This class itself never invokes it.
     */
    var mCallback: ((String) -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null

    fun getData(): SignSucDialogResponse.Info? = info

    fun setOnLinkClicked(callback: (String) -> Unit) {
        mCallback = callback
    }

    fun setOnCloseClicked(callback: () -> Unit) {
        closeCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sign_success_dialog, container, false)
        view.findViewById<TextView>(R.id.sign_success_title).text = info?.title
        view.findViewById<TextView>(R.id.sign_success_content).text = info?.content
        view.findViewById<View>(R.id.sign_success_link).setOnClickListener(SuccessDialogClickListener(this))
        view.findViewById<View>(R.id.sign_success_close).setOnClickListener {
            // With no close callback set, the button still dismisses the dialog.
            closeCallback?.invoke()
            dismiss()
        }
        return view
    }
}
