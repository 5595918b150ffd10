/*
 * Formats a seconds count as minutes and seconds via a localized string resource from the app
 * context.
 */
package com.didi.sdk.foundation.map.util

import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.foundation.map.R
import java.util.concurrent.TimeUnit

object TimeUtil {

    @JvmStatic
    fun changeTimeToStr(timeUnitSecond: Long): String {
        val sec = timeUnitSecond
        val mm = if (sec >= 0) sec % 3600 else 0L
        val minutes = TimeUnit.SECONDS.toMinutes(sec)

        // For 125: minutes is 2, seconds 125 - 120 = 5.
        return String.format(
            AppContextService.getInstance().context
                .getString(R.string.common_txt_minute_second),
            minutes, mm - TimeUnit.MINUTES.toSeconds(minutes)
        )
    }
}
