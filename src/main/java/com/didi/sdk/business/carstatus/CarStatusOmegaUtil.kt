package com.didi.sdk.business.carstatus

internal class CarStatusOmegaUtil {
    companion object {
        /**
         * JvmStatic keeps this callable from Java as a plain static method.
         */
        @JvmStatic
        fun kf_home_orderInErrCard_sw() {
            // no event is reported here
        }
    }
}
