/*
 * Contract for financial payment: callers register listeners and scene types, read the selected
 * detail string, and receive loading, success or error callbacks.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.fennevex.pay.pay.model.FinPayPrepayInfo

interface FinPayDelegate {

    fun addFinPayListener(listener: FinPayListener)

    fun addSceneType(type: Int)

    fun getSelectedDetail(): String

    /**
     * 金融支付的一些回调
     */
    interface FinPayListener {
        fun onLoading()
        fun onSuccess(finPayPrepayInfo: FinPayPrepayInfo?)
        fun onError()
    }

}
