package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil dispatch Lambda 包装类
 *
 * @property refresh 持有的 RefreshLambda 引用
 * @property diffResult DiffUtil 计算结果
 */
internal class RefreshDispatchLambda(
    private val refresh: RefreshLambda,
    private val diffResult: DiffUtil.DiffResult
) : Function0<Unit> {
    override fun invoke() {
        // The list is swapped before dispatching, so the adapter already reads the new items when
        // notified.
        refresh.adapter.mList = refresh.list
        diffResult.dispatchUpdatesTo(refresh.adapter.mUpdateCallback)
    }
}
