/*
 * Lets the host decide how the grey-style flag is fetched. The nested callback hands the answer
 * back.
 */
package com.didi.sdk.tools.widgets.graystyle.net

interface GreyStyleFlagRequest {

    /**
     * 获取是否需要应用灰色风格的标识，需调用callback.onNeedApplyGreyStyle()或callback.onNoNeedApplyGreyStyle()
     * 将结果告知框架
     */
    fun request(callback: Callback)

    interface Callback {
        fun onNeedApplyGreyStyle()
        fun onNoNeedApplyGreyStyle()
    }
}
