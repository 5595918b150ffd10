package com.sdk.address.address.widget;

/**
 * widget 占位
 */
class WidgetPlaceholder {
}
