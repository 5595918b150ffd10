/*
 * Callback with a single hook, called when signing succeeds.
 */
package com.didi.payment.sign.sdk.sign

interface ISignResultCallback {

    fun onSignSuccess()
}
