package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager

/**
 * 布局管理器创建的 Lambda 包装类，用于 RecyclerView 配置
 *
 * @property fragment 持有的 HomeFragment 引用
 */
internal class LayoutManagerLambda(
    private val fragment: HomeFragment
) : Function0<KfLinearLayoutManager> {
    override fun invoke(): KfLinearLayoutManager {
        // Vertical and not reversed; the context is read on each call, so it is null if the
        // fragment is detached.
        return KfLinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
    }
}
