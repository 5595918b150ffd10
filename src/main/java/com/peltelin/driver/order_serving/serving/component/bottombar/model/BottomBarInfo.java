/*
 * Plain mutable data with no logic; fields stay false, null and 0 until a caller fills them.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

/** What the passenger card shows for the order's trip status: the status text and its tag. */
public class BottomBarInfo {
    public boolean enabled;
    public String statusText;
    public String iconUrl;
    public String tagText;
    public int tagExpireTime;
}
