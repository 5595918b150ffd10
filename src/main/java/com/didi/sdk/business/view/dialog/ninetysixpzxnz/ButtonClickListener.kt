/*
 * Handles a dialog button tap. It drops rapid repeat taps, stops the fragment's countdown and logs
 * the button's click event when that event has an id. It then either runs the button action now
 * or, when handleScheme returns true, hands it to the fragment as a pending action. A notice goes
 * out last if the info asks for one.
 */
package com.didi.sdk.business.view.dialog.ninetysixpzxnz

import android.view.View
import android.widget.TextView

import com.didi.sdk.business.api.CrashReporter
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.NoticeManager
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.TextUtil

internal class ButtonClickListener(
    val button: TextView,
    val info: DialogServiceProvider.DialogInfo.DialogButtonInfo,
    val fragment: AbsDialogFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastClick()) {
            return
        }

        // Clearing the timer here stops its later ticks and its finish callback from reaching the
        // fragment once a button is chosen.
        fragment.countDownTimer?.cancel()
        fragment.countDownTimer = null

        val e = info.clickEvent?.takeUnless { TextUtil.isEmpty(it.id) }
        if (e != null) {
            CrashReporter.getInstance().trackEvent(e.id, e.params)
        }

        // A scheme_type of 0 skips handleScheme entirely, so the action runs at once.
        val isAsync = info.scheme_type != 0 &&
                AbsDialogFragment.handleScheme(fragment.requireActivity(), info)

        if (isAsync) {
            // hand the button action to the fragment to run later
            fragment.setPendingAction(ButtonClickRunnable(this))
        } else {
            AbsDialogFragment.handleButtonAction(fragment, button, info)
        }

        if (info.needNotice()) {
            info.noticeParam?.takeIf { it.isNotEmpty() }
                ?.let { NoticeManager.getInstance().sendNotice(it) }
        }
    }
}
