/*
 * Passes a sign-status query result on to the fragment's handleSignResult, filling in default data
 * and message when the query fails without data.
 */
package com.didi.payment.sign.sdk.sign

import android.text.TextUtils
import com.didi.payment.sign.sdk.open.SignOpenCallbacks.ResultListener as SignStatusCallback
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam

internal class QueryStatusCallback(
        val outer: SignWithUIFragment,
        val param: QuerySignStatusParam,
        val defaultData: String?,
        val defaultMsg: String?) : SignStatusCallback {

    override fun onResult(errCode: Int, errMsg: String, data: String?) {
        var msg = errMsg
        var data = data
        // The fallback applies only for a nonzero errCode with empty data and a non-empty
        // defaultData. For example, errCode 1 with data null becomes defaultData, and defaultMsg
        // replaces errMsg only if errMsg is also empty.
        if(errCode != 0 && TextUtils.isEmpty(data) && !TextUtils.isEmpty(defaultData)) {
            data = defaultData
            if(TextUtils.isEmpty(msg) && !TextUtils.isEmpty(defaultMsg)) {
                msg = defaultMsg!!
            }
        }
        outer.handleSignResult(errCode, msg, data)
    }
}
