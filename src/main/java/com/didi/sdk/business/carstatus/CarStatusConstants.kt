/*
 * Holds the face-verification business code for starting off and the response codes of car-status
 * requests; the negative codes run from -1000 to -1011 without gaps.
 */
package com.didi.sdk.business.carstatus

class CarStatusConstants {
    companion object {
        /**
         * Business code for face verification, kept apart from the response codes in RespCode.
         */
        const val START_OFF_FACE_VERITY_BIZ_CODE = 80000//验证人脸的类型
    }

    class RespCode {
        companion object {
            const val RESPONSE_ACCOUNT_BANNED = -1000//-1000: 账户被封停
            const val RESPONSE_DRIVER_PREPARATION = -1001
            const val RESPONSE_END_OFF_INTERVENE = -1002
            const val RESPONSE_FACE_VERIFY = -1003//-1003 需要司机先进行人脸验证
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = -1004
            const val RESPONSE_NEED_VERIFY_ID_CARD = -1005
            const val RESPONSE_OFFLINE_RED_ENVELOPE_ERROR = -1006
            const val RESPONSE_START_OFF_ERROR = -1007
            const val RESPONSE_START_OFF_ERR_NEED_CONFIRM_PROTOCOL = -1008
            const val RESPONSE_START_OFF_ERR_NEED_RECORD_PERMIS = -1009
            const val RESPONSE_START_OFF_INTERVENE = -1010
            const val RESPONSE_START_OFF_OCCUPY_ERROR = -1011
            /**
             * The only positive response code, so it cannot clash with the negative range above.
             */
            const val RESPONSE_VERSION_LOW = 13004
        }
    }
}
