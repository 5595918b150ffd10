package com.didi.sdk.business.orderselector.model

/** The errno with which the server refused a grab (selector closed, or the driver stopped). */
class StriveStatus(val errno: Int)
