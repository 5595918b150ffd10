/*
 * Forwards online-state callbacks to ControlPanelPresenter, calling doStartOffSuccess on going
 * online and doEndOffSuccess on going offline, and logs each call. Neither triggeredBySetOnline
 * nor bundle is read, so every such event is handled the same way.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.os.Bundle
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.OnlineStateServiceProvider

/**
 * CarListener
 *
 * 监听服务具体实现类
 */
class CarListener(private val controlPanelPresenter: ControlPanelPresenter) : OnlineStateServiceProvider.OnlineStateListener {

    override fun onOnline(triggeredBySetOnline: Boolean, bundle: Bundle?) {
        controlPanelPresenter.doStartOffSuccess()
        ApiLogger.getInstance().info("ControlPanelPresenter doStartOffSuccess")
    }

    override fun onOffline(triggeredBySetOnline: Boolean, bundle: Bundle?) {
        controlPanelPresenter.doEndOffSuccess()
        ApiLogger.getInstance().info("ControlPanelPresenter doEndOffSuccess")
    }


}
