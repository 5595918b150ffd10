package com.didi.casper.core.network

/**
 * A response whose body was downloaded into a file: the path of that file.
 */
interface NetworkResponse {
    fun path(): String
}
