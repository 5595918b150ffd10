/*
 * Holds the module's default face verification theme constant.
 */
package com.didi.sdk.foundation.face

class FaceConstants {

    companion object {
        internal const val defaultTheme = FaceVerifyHelper.THEME_DI
    }
}
