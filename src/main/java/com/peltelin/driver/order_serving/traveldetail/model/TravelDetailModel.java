/*
 * Holds one trip-info response and hands out its travel list, giving null instead of failing when
 * the model was built with no response.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

/** The last trip detail the page loaded. */
public class TravelDetailModel {

    private final NTripInfoResponse response;

    public TravelDetailModel(NTripInfoResponse response) {
        this.response = response;
    }

    public NTripInfoResponse getResponse() {
        return response;
    }

    public NTripInfoResponse.TravelDetail getTravelDetail() {
        return response == null ? null : response.travel_list;
    }
}
