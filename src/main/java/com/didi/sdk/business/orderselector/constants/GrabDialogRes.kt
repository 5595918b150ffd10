package com.didi.sdk.business.orderselector.constants

/** One step of the grab loading dialog: its tip, its animation (a picture URL; empty shows none) and how long it stays. */
class GrabDialogRes(val tips: Int, val anim: String, val duration: Long)
