package com.didi.casper.core.fragment

/**
 * 应用前后台切换时触发。
 */
class AppStateChangedBlock(
    private val fragment: CACasperFragment
) : (Boolean) -> Unit {

    /**
     * Events are dropped while the fragment is detached or hidden, so the presenter never sees
     * them then.
     */
    override fun invoke(isForeground: Boolean) {
        // 1. 检查 Fragment 状态
        if (!fragment.isDetached && !fragment.isHidden) {
            // 2. 转发给 Presenter 处理
            // 根据 false 和 true 映射到 onBackground 和 onForeground
            if (!isForeground) {
                fragment.presenter.onBackground()
            } else {
                fragment.presenter.onForeground()
            }
        }
    }
}
