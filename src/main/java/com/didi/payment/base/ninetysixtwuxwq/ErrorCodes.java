package com.didi.payment.base.ninetysixtwuxwq;

public interface ErrorCodes {

    /**
     * context invalid
     */
    String contextInvalidError = "CONTEXT_INVALID_ERROR";

    /**
     * response data error
     */
    String responseDataError = "RESPONSE_DATA_ERROR";

    /**
     * response status error
     */
    String responseStatusError = "RESPONSE_STATUS_ERROR";

    /**
     * code catched exception
     */
    String catchedException = "CATCHED_EXCEPTION";

    /**
     * net exception
     */
    String networkError = "NETWORK_ERROR";

    /**
     * 第三方支付错误
     */
    String thirdPartPayError = "THIRD_PART_PAY_ERROR";

    /**
     * 传递参数错误
     */
    String paramsError = "PARAMS_ERROR";

}
