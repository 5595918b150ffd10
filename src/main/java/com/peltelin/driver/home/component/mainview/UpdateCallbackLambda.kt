/*
 * Builds the adapter's list update callback: a BatchingListUpdateCallback wrapping
 * AdapterListUpdateCallback, so consecutive diff changes of the same kind are merged before being
 * forwarded as adapter notifications.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback

/**
 * UpdateCallback Lambda 包装类
 *
 * @property adapter 持有的 HomeListAdapter 引用
 */
internal class UpdateCallbackLambda(
    private val adapter: HomeListAdapter
) : Function0<BatchingListUpdateCallback> {
    override fun invoke(): BatchingListUpdateCallback {
        return BatchingListUpdateCallback(AdapterListUpdateCallback(adapter))
    }
}
