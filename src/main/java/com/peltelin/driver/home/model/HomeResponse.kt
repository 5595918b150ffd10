/*
 * Generic response body whose JSON "data" field is read into data, which stays null when the field
 * is absent.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * 首页相关接口响应体
 *
 * <T> 为具体业务 data 的类型
 */
open class HomeResponse<T> : BaseNetResponse() {
    @JvmField
    @SerializedName("data")
    var data: T? = null
}
