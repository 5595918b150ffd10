package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.DiffUtil
import com.didi.sdk.tools.utils.Schedulers

/**
 * Refresh Lambda 包装类，用于 DiffUtil 计算
 *
 * @property adapter 持有的 HomeListAdapter 引用
 * @property list 新的数据列表
 */
internal class RefreshLambda(
    val adapter: HomeListAdapter,
    val list: List<HomeListAdapter.ItemData>
) : Function0<Unit> {
    override fun invoke() {
        // The diff is taken against the current adapter list, which is replaced only later on the
        // main thread.
        val util = HomeListAdapter.DiffCallback(adapter.mList, list)
        val result = DiffUtil.calculateDiff(util, true)
        // The result is dispatched on the main thread because adapter notifications must happen
        // there.
        Schedulers.executeOnMainThread(RefreshDispatchLambda(this, result))
    }
}
