/*
 * Helpers over HomePageInfo that read the cached city id and the shared request counter and set
 * flags. setFlag ORs bits in, so earlier flags stay set: setting 1 and then 4 leaves 5.
 */
package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo
import java.util.concurrent.atomic.AtomicInteger

/**
 * A home request that waits on the driver's city id: it hands over the page it fills.
 */
interface PerformRequestCallback {
    fun getHomePage(): HomePageInfo
}

internal fun getCachedCityId(page: HomePageInfo): String? = page.cityId

internal fun getRequestCount(page: HomePageInfo): AtomicInteger = page.requestCount

internal fun setFlag(page: HomePageInfo, flag: Int) {
    page.flag = page.flag or flag
}
