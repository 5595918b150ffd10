package com.didi.payment.sign.server.bean;

/**
 * The free-pay marketing shown beside a channel's sign entry (event show_content).
 */
public class SignMarketingResponse extends BaseResponse {
}
