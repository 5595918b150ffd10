/*
 * Supplies a new CAPreferences each time this function object is invoked.
 */
package com.didi.casper.core.util

private object CAPreferencesInstanceInit : () -> CAPreferences {
    override fun invoke(): CAPreferences {
        return CAPreferences()
    }
}
