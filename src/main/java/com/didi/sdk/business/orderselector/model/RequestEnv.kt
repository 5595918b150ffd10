package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.RequestScene

/** The scene and the action of one list request, handed back with each of its outcomes. */
data class RequestEnv(val scene: RequestScene, val operationType: OperationType)
