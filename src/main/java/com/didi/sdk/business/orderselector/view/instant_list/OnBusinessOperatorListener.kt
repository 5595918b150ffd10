package com.didi.sdk.business.orderselector.view.instant_list

/** Listener of the business operations of an order row (its grab button). */
interface OnBusinessOperatorListener
