/*
 * Shows a bottom dialog that the user cannot dismiss and that steps through a list of tip texts
 * and animations chosen by the dispatch type. show() puts that type in the arguments and displays
 * the dialog through DialogHelper. onViewCreated loads the step list for the type and starts at
 * index 0. Each step sets the tip text, loads the animation and schedules playAnimTask after that
 * step's duration. playAnimTask moves to the next step. The chain ends after the last step, since
 * the index does not wrap, or when onDestroyView cancels the pending task.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.GrabDialogRes
import com.didi.sdk.business.orderselector.constants.GrabDialogResProvider
import com.didi.sdk.business.view.DialogHelper
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.LottieSupportNetImageView

class OrderGrabLoadingDialog : DialogFragment() {

    private var tipsView: KfTextView? = null
    private var animView: LottieSupportNetImageView? = null

    /**
     * Refilled in onViewCreated; animIndex is the position of the step now shown.
     */
    private val animRes = ArrayList<GrabDialogRes>()
    private var animIndex = 0
    /**
     * The index is raised before playAnim, so each firing moves exactly one step. The same
     * Runnable instance must be used so that Schedulers.cancel can find it.
     */
    private val playAnimTask = Runnable {
        animIndex++
        playAnim()
    }

    companion object {

        const val KEY_ORDER_DISPATCH_TYPE = "key_order_dispatch_type"

        fun show(fragmentManager: FragmentManager, orderDispatchType: Int): OrderGrabLoadingDialog {
            val dialog = OrderGrabLoadingDialog()
            dialog.arguments =
                Bundle().apply { putInt(KEY_ORDER_DISPATCH_TYPE, orderDispatchType) }
            DialogHelper.getInstance()
                .showDialog(fragmentManager, dialog, 0)
            // The instance is returned so the caller can dismiss it later.
            return dialog
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.KfDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_grab_order_loading)
        // Outside touches, cancel calls and back presses are all blocked: the dialog and the
        // fragment are both non-cancelable, and onKey takes the back key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        isCancelable = false
        dialog.setOnKeyListener { d, keyCode, event -> onKey(d, keyCode, event) }
        // Without a window, the dialog is returned without the transparent background or bottom
        // placement.
        val window = dialog.window ?: return dialog
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wlp = window.attributes
        wlp.gravity = Gravity.BOTTOM
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.windowAnimations = R.style.BottomDialogAnimStyle
        window.attributes = wlp
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_grab_order_loading, container, false)
        animView = root.findViewById(R.id.animView)
        tipsView = root.findViewById(R.id.loading_text)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both fall back to type 0.
        val res = GrabDialogResProvider.getDialogResList(
            arguments?.getInt(
                KEY_ORDER_DISPATCH_TYPE,
                0
            ) ?: 0
        )
        animRes.clear()
        animRes.addAll(res)
        animIndex = 0
        playAnim()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Pending steps are removed so the chain stops while the views are being torn down.
        Schedulers.cancel(playAnimTask)
        super.onDestroyView()
    }

    // Consumes the back key.
    fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true for both the down and the up event of the back key, so neither reaches the
        // dialog; other keys return false and are handled normally.
        return keyCode == KeyEvent.KEYCODE_BACK
    }


    private fun playAnim() {
        // Once the index reaches the list size, nothing is shown or scheduled. An empty list means
        // no step ever runs.
        if (animIndex < animRes.size) {
            val res = animRes[animIndex]
            performPlayAnim(res)
        }
    }

    private fun performPlayAnim(res: GrabDialogRes) {
        tipsView?.text = ResourcesHelper.getString(res.tips)
        animView?.let {
            it.loadImage(
                res.anim
            )
        }
        // The next step is scheduled from the current step's own duration, so each step can last a
        // different time.
        Schedulers.executeOnMainThreadDelay(playAnimTask, res.duration)
    }
}
