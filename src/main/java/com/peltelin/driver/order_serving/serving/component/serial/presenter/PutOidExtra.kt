/*
 * Adds the given oid to an Intent under the serial strive oid key and returns that same Intent.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter

import android.content.Intent

class PutOidExtra(private val oid: String) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent = intent.putExtra("param_serial_strive_oid", oid)

}
