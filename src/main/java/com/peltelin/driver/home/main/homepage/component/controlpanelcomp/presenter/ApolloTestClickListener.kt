package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.util.Log
import android.view.View
import com.didichuxing.apollo.sdk.Apollo
import com.didi.sdk.tools.utils.FastClickUtil
import com.peltelin.driver.util.ToastUtil2

/**
 * Apollo功能开关测试使用
 */
internal class ApolloTestClickListener(private val controlPanelPresenter: ControlPanelPresenter) :
    View.OnClickListener {

    /**
     * A fast double click returns before the toggle lookup, so switchOnlineClick is skipped too.
     */
    override fun onClick(v: View?) {
        if (FastClickUtil.isFastClick()) {
            return
        }
        // 从Apollo中心获取功能点的开关是否打开
        val toggle = Apollo.getToggle(controlPanelPresenter.mTestApollo)
        if (toggle.allow()) {
            ToastUtil2.show(
                """
    命中开关
    params_0参数的内容为${toggle.getExperiment().getParam("params_0", "")}
    """.trimIndent()
            )
            Log.i("apollo", "allow")
        } else {
            Log.i("apollo", "not allow")
        }
        // switchOnlineClick runs whether the toggle is allowed or not; the toggle only decides the toast
        // and log.
        controlPanelPresenter.switchOnlineClick()
    }
}
