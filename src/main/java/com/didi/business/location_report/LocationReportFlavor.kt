/*
 * Holds the remote-toggle keys and static accessors that set the limits and switches for location
 * reporting. Each toggle-backed accessor looks up a named toggle in ToggleService. If the toggle
 * is allowed, it reads an experiment parameter; otherwise it falls back to a fixed default. The
 * business type comes from AppInfoService, while the car level and state ext are fixed at 0.
 */
package com.didi.business.location_report

import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.AppInfoService

//业务差异点
class LocationReportFlavor {
    class Apollo{
        companion object{
            // 限制上传最近多久[秒]内的的定位数据
            const val HHDRIVER_LOCATION_REPORT_VALIDATE = "hhdriver_location_report_validate"
            /**
             * 限制上传最近多少条定位信息
             */
            internal const val DRIVER_UPLOAD_LOCATION_MAX_NUMBER="driver_upload_location_max_number"
            /**
             * This is the parameter name read inside the experiment of the max-number toggle, not
             * a toggle key itself.
             */
            internal const val DRIVER_UPLOAD_LOCATION_MAX_NUMBER_PARAMS_MAX="upload_max"//获取内部的配置，即key:value形式的数据

            const val HHDRIVER_COLLECT_FILTER_SWITCH="hhdriver_collect_filter_switch" //定位点抽稀 过滤开关

            const val HHDRIVER_LOCATION_REPORTER_BILLING_NO_PHONE="hhdriver_location_reporter_billing_no_phone" //账单信息中是否附加手机号

        }
    }

    companion object{

        const val ACTION_UPLOAD_BASIC_COLLECT_INFO = "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO"
        const val ACTION_UPLOAD_COLLECT_INFO = "HH_ACTION_UPLOAD_COLLECT_INFO"



        @JvmStatic
        fun getBizType(): Int? {
            // A missing or non-numeric business type string gives null; for example, "3" becomes 3
            // and "abc" becomes null.
            return AppInfoService.getInstance().getBizType()?.toIntOrNull()
        }

        @JvmStatic
        fun getCarLevel(): Int {
            return 0
        }


        @JvmStatic
        fun getMaxLocAgeInSeconds(): Int {
            val exp = ToggleService.getInstance().getToggle(Apollo.HHDRIVER_LOCATION_REPORT_VALIDATE).takeIf { it.allow() }?.getExperiment()
            // The getParam default and the Elvis fallback are both Int.MAX_VALUE, so a disallowed
            // toggle or a missing experiment leaves the location age effectively unlimited.
            return exp?.getParam("loc_age_v2", Int.MAX_VALUE) ?: Int.MAX_VALUE
        }




        @JvmStatic
        fun getPointCountForEachUpload() :Int{
            // A null toggle, a disallowed toggle or a missing experiment all lead to 500 points
            // per upload.
            val exp = ToggleService.getInstance().getToggle(Apollo.DRIVER_UPLOAD_LOCATION_MAX_NUMBER)?.takeIf { it.allow() }?.getExperiment()
            return exp?.getParam(Apollo.DRIVER_UPLOAD_LOCATION_MAX_NUMBER_PARAMS_MAX,500) ?: 500
        }


        @JvmStatic
        fun getStateExt():Int{
            return 0;
        }


        /**
         * 抽稀是否需要过滤 [是否需要过滤定位点]
         */
        @JvmStatic
        fun isCollectStatusFilterEnable():Boolean{
            return ToggleService.getInstance().getToggle(Apollo.HHDRIVER_COLLECT_FILTER_SWITCH).allow()
        }


        @JvmStatic
        fun shouldAppendPhoneInBillInfo():Boolean{
            return ToggleService.getInstance().getToggle(Apollo.HHDRIVER_LOCATION_REPORTER_BILLING_NO_PHONE).allow()
        }
    }
}
