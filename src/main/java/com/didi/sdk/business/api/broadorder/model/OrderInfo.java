/*
 * Read-only view of one order: int attributes, boolean states, start and end points as map-service
 * POIs, and string identifiers and text, plus a DEFAULT_TYPE constant.
 */
package com.didi.sdk.business.api.broadorder.model;

import com.didi.sdk.business.api.MapServiceProvider;

public interface OrderInfo {
    int DEFAULT_TYPE = 2;
    int getDuration();
    int getSortIndex();
    int getWeight();
    int getLevel();
    int getRank();

    boolean isVisible();
    boolean isPrepaid();
    boolean isAccepted();
    boolean isSelected();
    boolean isLocked();
    boolean isShared();
    boolean isCancelable();
    boolean isUrgent();

    MapServiceProvider.Poi getStartPoint();
    MapServiceProvider.Poi getEndPoint();

    String getOrderId();
    String getPushToken();
    String getTitle();
    String getDescription();
}
