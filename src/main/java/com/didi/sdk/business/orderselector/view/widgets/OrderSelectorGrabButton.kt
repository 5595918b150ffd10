/*
 * Text button that records touch details for a security reporter and routes clicks through its own
 * stored listener. While attached to a window, it sets itself as its own touch and click listener
 * through the superclass setters. Outside code cannot set a touch listener, and a click listener
 * it sets is only stored. Each touch fills cheatModel with the tool type and raw coordinates and
 * is reported. Mouse-driven touches are consumed so no click follows, while each delivered click
 * and each detachment reports the current order id.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.didi.sdk.business.api.SecurityReportService
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.tools.widgets.KfTextView

class OrderSelectorGrabButton  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KfTextView(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    companion object {
        /**
         * Shared by all instances and possibly null, so every use goes through a null-safe call.
         */
        val mTouchReporter = SecurityReportService.getInstance().callback

        fun resetSecurityReportInfo() {
            mTouchReporter?.start()
        }
    }

    private var _oid: String? = null
    private var _clickListener: OnClickListener? = null

    val cheatModel = OrderSelectorCheatModel()

    fun updateOrderId(oid: String?) {
        this._oid = oid
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        super.setOnTouchListener(this)
        super.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.setOnTouchListener(null)
        super.setOnClickListener(null)
        mTouchReporter?.reportGrabOrderJoin(_oid)
        super.onDetachedFromWindow()
    }

    /**
     * 不允许设置触摸监听事件，调用时直接抛出异常
     *
     * @param l 监听事件
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        throw UnsupportedOperationException("It's disallowed to set touch event listener.")
    }

    /**
     * 设置点击监听事件
     *
     * @param l 点击监听事件
     */
    override fun setOnClickListener(l: OnClickListener?) {
        _clickListener = l
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only the first pointer's tool type is read; a null event gives 0, which is never treated
        // as a mouse.
        val eventCode = event?.getToolType(0) ?: 0
        event?.let {
            cheatModel.toolType = eventCode
            cheatModel.rawX = event.rawX
            cheatModel.rawY = event.rawY
            mTouchReporter?.reportTouchEvent(event)
        }

        // 鼠标触发的触摸事件被拦截并上报
        return if (eventCode == MotionEvent.TOOL_TYPE_MOUSE) {
            mTouchReporter?.reportGrabOrderJoin(_oid)
            true
        } else {
            false
        }
    }

    override fun onClick(v: View?) {
        // With no stored listener, a click is ignored and nothing is reported.
        if (null != _clickListener) {
            _clickListener!!.onClick(v)
            mTouchReporter?.reportGrabOrderJoin(_oid)
        }
    }
}
