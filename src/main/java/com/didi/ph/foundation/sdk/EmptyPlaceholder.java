package com.didi.ph.foundation.sdk;

/**
 * 空白占位类
 */
class EmptyPlaceholder {
}
