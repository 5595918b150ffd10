package com.didi.sdk.business.view.dialog.bottom_style

import com.didi.sdk.tools.utils.ScreenUtil

object MaxContentViewHeight : () -> Int {
    // Half of the screen height, rounded to the nearest pixel.
    override fun invoke(): Int {
        // Example: a 1921 px screen gives 960.5 + 0.5 = 961.
        return (ScreenUtil.getScreenHeight() * 0.5f + 0.5f).toInt()
    }
}
