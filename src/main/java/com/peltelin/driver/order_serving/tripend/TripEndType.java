/*
 * Int constants for the trip-end page type, used by TripEndTextHelper's switch and type checks;
 * the annotation is kept only in source.
 */
package com.peltelin.driver.order_serving.tripend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面类型：1 行程详情，2 行程结束，3 行程取消
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface TripEndType {
    public static final int detail = 1;
    public static final int end = 2;
    public static final int canceled = 3;

}
