/*
 * Lets each grey-style implementation act on the whole application at once.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

interface GreyStyleStrategy {
    fun apply(app: Application)
}
