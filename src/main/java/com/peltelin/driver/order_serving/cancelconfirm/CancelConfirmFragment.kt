/*
 * Shows a cancel-confirmation screen built from a ReassignInfo and an order id read from the
 * fragment arguments, and closes itself if either is missing. onCreateViewImpl binds the views,
 * registers a broadcast receiver for a set of order-state actions, then fills the views.
 * onDestroyViewImpl dismisses the loading dialog and unregisters that same receiver. Button,
 * title-bar and broadcast handling live in separate listener and receiver classes that are given
 * this fragment. oid, retentionMsgView, finish and closeLoadingDialog are public for those classes
 * to reach.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.LoadingService
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.base.BaseFragment
import com.didi.sdk.business.view.titlebar.TitleBarInTrip
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView
import com.peltelin.driver.util.EventTracker
import com.peltelin.driver.util.FragmentNavigator

class CancelConfirmFragment : BaseFragment<CancelConfirmPresenter>(), View.OnClickListener {

    private lateinit var titleBar: TitleBarInTrip
    private lateinit var reassignIcon: NetImageView
    private lateinit var reassignTitle: KfTextView
    /**
     * Public and bound in initView; initData fills it with the highlighted middle title.
     */
    lateinit var retentionMsgView: KfTextView
    private lateinit var reassignExplainLayout: LinearLayout
    private lateinit var cancelRuleLayout: LinearLayout
    private lateinit var cancelRuleIcon: NetImageView
    private lateinit var cancelRuleText: KfTextView
    private lateinit var bottomButtons: BottomButtonsView
    /**
     * Stays null until initData reads a non-empty "params_oid". An empty string counts as missing
     * and finishes the screen.
     */
    var oid: String? = null
    /**
     * Created once with the fragment, so the same instance is passed to both registerReceiver and
     * unRegisterReceiver.
     */
    private val receiver: BroadcastReceiver = CancelConfirmFragmentReceiver(this)

    override fun onCreateTopPresenter(): CancelConfirmPresenter {
        // The presenter gets the host activity and the same arguments bundle that initData reads.
        return CancelConfirmPresenter(activity, arguments)
    }

    override fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_cancel_confirm, null)
        initView(view)
        registerReceiver()
        // Runs after initView because it writes into every view bound there.
        initData()
        return view
    }

    override fun onDestroyViewImpl() {
        closeLoadingDialog()
        unRegisterReceiver()
        super.onDestroyViewImpl()
    }

    private fun initView(view: View) {
        titleBar = view.findViewById<TitleBarInTrip>(R.id.titlebar)
        titleBar.setTitle(R.string.cancel_order)
        titleBar.setOnClickListener(TitleBarClickListener(this))
        reassignIcon = view.findViewById(R.id.iv_reassign_icon)
        reassignTitle = view.findViewById(R.id.tv_reassign_title)
        retentionMsgView = view.findViewById(R.id.tv_retention_msg)
        reassignExplainLayout = view.findViewById(R.id.ll_reassign_explain)
        cancelRuleLayout = view.findViewById(R.id.ll_cancel_rule)
        cancelRuleIcon = view.findViewById(R.id.iv_cancel_rule_icon)
        cancelRuleText = view.findViewById(R.id.tv_cancel_rule)
        cancelRuleLayout.setOnClickListener(this)
        bottomButtons = view.findViewById(R.id.bottom_btns)
    }

    private fun initData() {
        // The safe cast yields null both for a missing key and for a value of another type, and
        // either case ends the screen.
        val reassignInfo = arguments?.getSerializable("params_data") as? PreCancelInfoResponse.CancelInfo.ReassignInfo
        if (reassignInfo == null) {
            finish()
            return
        }

        oid = arguments?.getString("params_oid")?.takeIf { it.isNotEmpty() }
        if (oid == null) {
            finish()
            return
        }
        // The tracked flag is true only when the middle title is non-empty.
        EventTracker.trackCancelConfirmShow(!TextUtil.isEmpty(reassignInfo.reassignMiddleTitle))

        // An empty list is treated like a null one. A list with one item whose text is "Back"
        // gives "Back" on the left and the default confirm text on the right. An empty item text
        // also falls back to the default.
        val buttons = reassignInfo.buttons?.takeIf { it.isNotEmpty() }
        if (buttons != null) {
            val cancelBtnText = (buttons.getOrNull(0)?.text?.takeIf { it.isNotEmpty() } ?: getString(R.string.cancel_btn_return))
            val confirmBtnText = (buttons.getOrNull(1)?.text?.takeIf { it.isNotEmpty() } ?: getString(R.string.cancel_btn_confirm))
            setBottomBtn(cancelBtnText, confirmBtnText)
        } else {
            // 空状态按钮兜底
            setBottomBtn(getString(R.string.cancel_btn_return), getString(R.string.cancel_btn_confirm))
        }

        reassignIcon.loadImage(reassignInfo.pageIcon, R.drawable.ic_order_cancel_confirm_top_image)
        reassignTitle.text = reassignInfo.reassignTitle

        // A null middle title is shown as empty text rather than skipped.
        val reassignMsg = reassignInfo.reassignMiddleTitle ?: ""
        retentionMsgView.text = TextUtil.getHighlightTxt(
            reassignMsg, AppInfoService.getInstance().getMainColorHex()
        )

        // Computed only to decide hiding below. The loop itself makes the layout visible as soon
        // as there is at least one message.
        val reassignExplainMsgList = reassignInfo.reassignExplainMsg?.takeIf { it.isNotEmpty() }
        // Clears earlier rows so a second call does not duplicate them.
        reassignExplainLayout.removeAllViews()
        reassignInfo.reassignExplainMsg?.forEach {
            reassignExplainLayout.visibility = View.VISIBLE
            val whyRetryView = LayoutInflater.from(activity).inflate(R.layout.layout_cancel_confirm_txt, null)
            val tvContent = whyRetryView.findViewById<TextView>(R.id.tv_explain_msg_item)
            tvContent.text = TextUtil.getHighlightTxt(
                it, AppInfoService.getInstance().getMainColorHex()
            )

            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Each message row is spaced from the one above it by the _10_dp dimension.
            lp.setMargins(0, ResourcesHelper.getDimensionPixelSize(R.dimen._10_dp), 0, 0)
            whyRetryView.layoutParams = lp
            reassignExplainLayout.addView(whyRetryView)
        }
        if (reassignExplainMsgList == null) {
            reassignExplainLayout.visibility = View.GONE
        }

        val rule = reassignInfo.reassignRule
        // The link is stored as the tag even when the row ends up hidden. A null rule sets the tag
        // to null, so onClick opens nothing.
        cancelRuleLayout.tag = rule?.link
        // The row is shown only when the rule exists and has a non-empty title. Otherwise it is
        // hidden.
        rule?.takeIf { !it.title.isNullOrEmpty() }?.let {
            cancelRuleLayout.visibility = View.VISIBLE
            cancelRuleIcon.loadImage(it.icon, R.drawable.ic_cancel_order_warn)
            cancelRuleText.text = it.title
        } ?: let {
            cancelRuleLayout.visibility = View.GONE
        }
    }

    private fun setBottomBtn(cancelBtn: String, button: String) {
        // Each listener is given the label it was created with, along with the fragment.
        bottomButtons.setLeftButton(cancelBtn, CancelButtonListener(this, cancelBtn))
        bottomButtons.setRightButton(button, CancelConfirmClickListener(this, button))
    }

    fun finish() {
        // Removes the fragment through the navigator. When the host is a CancelConfirmActivity,
        // the whole activity is also closed.
        FragmentNavigator.getInstance().removeFragment(this)
        if (activity is CancelConfirmActivity) {
            activity?.finish()
        }
    }

    fun closeLoadingDialog() {
        LoadingService.getInstance().dismissLoading(activity)
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_order_canceled_by_driver")
        intentFilter.addAction("action_order_cancel_by_passenger")
        intentFilter.addAction("action_show_order_safety_tips")
        intentFilter.addAction("action_destination_modified_by_passenger")
        intentFilter.addAction("action_request_modify_destination")
        intentFilter.addAction("action_serial_view_show")
        BroadcastHelper.registerReceiver(receiver, intentFilter)
    }

    private fun unRegisterReceiver() {
        BroadcastHelper.unregisterReceiver(receiver)
    }

    override fun onClick(v: View?) {
        // Only the cancel-rule row is given this listener in initView. A missing or non-String tag
        // skips opening the page, but the click is still tracked.
        if (v != null && v.id == R.id.ll_cancel_rule) {
            (v.tag as? String)?.let {
                WebService.getInstance().openUrl(
                    v.context, it
                )
            }
            EventTracker.trackCancelRuleClick()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CancelConfirmFragment {
            // The returned fragment has no arguments. The caller must supply "params_data" and
            // "params_oid" before the view is created, or initData finishes it at once.
            return CancelConfirmFragment()
        }
    }
}
