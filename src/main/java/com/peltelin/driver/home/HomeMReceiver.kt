/*
 * Any broadcast it gets, whatever its action or extras, makes its owner call refreshDataPanel;
 * which broadcasts arrive is decided where it is registered.
 */
package com.peltelin.driver.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A won order, a day's figures or a payment changes the home data panel: ask for it again.
 */
internal class HomeMReceiver(private val owner: HomeViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        owner.refreshDataPanel()
    }
}
