/*
 * Runnable that calls observeLocationUntilNoNull on HomeViewModel and, if that returns true, calls
 * refreshAnyOtherIfAllow with 32.
 */
package com.peltelin.driver.home

internal class PrimaryCheckRunnable(private val owner: HomeViewModel) : Runnable {

    override fun run() {
        val noNull = owner.observeLocationUntilNoNull()
        if (noNull) owner.refreshAnyOtherIfAllow(32)
    }
}
