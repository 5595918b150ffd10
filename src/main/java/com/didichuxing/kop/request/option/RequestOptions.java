package com.didichuxing.kop.request.option;

/**
 * The options a KOP request is sent with.
 */
public class RequestOptions {
}
