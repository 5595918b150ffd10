/*
 * When run, dismisses the loading dialog shown on the MainActivity instance and clears the
 * fragment's pageLoadingDialog field.
 */
package com.peltelin.driver.home.component.mainview

import com.didi.sdk.business.api.LoadingService
import com.peltelin.driver.home.main.MainActivity

/**
 * 关闭页面加载对话框 Runnable
 *
 * @property fragment 持有的 HomeFragment 引用
 */
internal class DialogRunnable(
    private val fragment: HomeFragment
) : Runnable {
    override fun run() {
        LoadingService.getInstance().dismissLoading(MainActivity.getInstance())
        // Releases the fragment's reference once the dialog is dismissed.
        fragment.pageLoadingDialog = null
    }
}
