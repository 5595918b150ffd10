/*
 * Two display modes; SubPassengerInfoView bolds its text only for NAV_VIEW.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo;

/** How the sub-order bar shows: while navigating, or on the normal card. */
public enum ViewType {
    NAV_VIEW,
    NOMAl_VIEW
}
