/*
 * Contract for the coordinate uploader. It is started, fed the current order and status, and asked
 * either to upload immediately or to schedule an upload.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.broadorder.model.FilterOrder;

/**
 * Uploads the driver's coordinate stream with the order and business state it was taken in.
 */
public interface CollectReporter {

    void start();

    /** Uploads what is collected now. */
    void instantUpload();

    /** Asks for an upload at the next turn. */
    void notifyUpload();

    void updateOrder(FilterOrder order);

    void updateStatus(int status);

    /** Sets the business state from the serving order. */
    void resetByServingState();
}
