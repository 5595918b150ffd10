/*
 * Runnable that calls observeLocationUntilNoNull on HomeViewModel and, if that returns true, calls
 * refreshAnyOtherIfAllow with 512.
 */
package com.peltelin.driver.home

internal class SecondaryCheckRunnable(private val owner: HomeViewModel) : Runnable {

    override fun run() {
        val noNull = owner.observeLocationUntilNoNull()
        if (noNull) owner.refreshAnyOtherIfAllow(512)
    }
}
