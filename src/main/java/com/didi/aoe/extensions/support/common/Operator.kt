package com.didi.aoe.extensions.support.common

/** Turns one value of a type into another of the same type. */
interface Operator<T> {
    fun apply(x: T): T
}
