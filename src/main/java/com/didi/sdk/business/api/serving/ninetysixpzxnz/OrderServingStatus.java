/*
 * Read-only view of an order being served, joining the IM order info, order info and serving info
 * contracts. It exposes priority, availability and flags for order state, plus start and
 * destination points and a countdown.
 */
package com.didi.sdk.business.api.serving.ninetysixpzxnz;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderProvider;
import com.didi.sdk.business.api.serving.model.ServingInfo;

public interface OrderServingStatus extends IMServiceProvider.IMOrderInfo, OrderProvider.OrderInfo, ServingInfo {

    int STATE_NONE = 0;

    int STATE_ACTIVE = 1;

    int STATE_PENDING = 1;

    Countdown getCountdown();

    /**
     * Declared again from the inherited contracts, so one implementation answers for all of them.
     */
    @Override
    int getOrderStatus();

    @Override
    int getProductId();

    int getPriority();

    boolean isAvailable();

    boolean isHighlighted();

    String getOrderNo();

    /** Where the order came from, as the event tracking reports it. */
    String getChannel();

    boolean isReserved();

    int getCarLevel();

    boolean isCarpool();

    boolean isPriceChanged();

    boolean isUrgent();

    boolean isChatEnabled();

    boolean isCancelled();

    boolean isInsured();

    boolean isTipEnabled();

    boolean isCallEnabled();

    boolean isRated();

    boolean isOrderFinished();

    boolean isPaid();

    boolean isPassengerBoarded();

    boolean isReassignable();

    boolean isDriverArrived();

    MapServiceProvider.Poi getDestinationPoi();

    MapServiceProvider.Poi getPassengerPoi();

    /**
     * Exposes both an expiry flag and the remaining time in milliseconds.
     */
    interface Countdown {
        boolean isExpired();

        long getRemainingMillis();
    }
}
