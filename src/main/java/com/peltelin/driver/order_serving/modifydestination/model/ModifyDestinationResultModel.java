/*
 * Builds a destination-change result either from push JSON with Gson or from a server reply. Both
 * ways derive isAccept from acceptStatus being 1. It is Serializable so that it can travel as a
 * broadcast intent extra.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The outcome of a destination change (push type 54, or the reply to the driver's answer): the
 * order, whether it was accepted, and the new destination.
 */
public class ModifyDestinationResultModel implements Serializable {

    static final int ACCEPTED = 1;

    public String oid;
    @SerializedName("accept_status")
    public int acceptStatus;
    /**
     * Always recomputed from acceptStatus by both factories, which overwrites any isAccept key
     * that the JSON carried.
     */
    public boolean isAccept;
    @SerializedName("to_lat")
    public double toLat;
    @SerializedName("to_lng")
    public double toLng;
    @SerializedName("to_address")
    public String toAddress;
    @SerializedName("to_poi_id")
    public String toPoiId;

    /** The result in a push payload, or null when it is not one. */
    public static ModifyDestinationResultModel parse(String msg) {
        ModifyDestinationResultModel model;
        try {
            model = new Gson().fromJson(msg, ModifyDestinationResultModel.class);
        } catch (JsonParseException e) {
            return null;
        }
        // Gson returns null for null or empty input, leaving nothing to mark.
        if (model != null) {
            // For example, accept_status 1 gives true, while 0, 2 or a missing key (read as 0)
            // gives false.
            model.isAccept = model.acceptStatus == ACCEPTED;
        }
        return model;
    }

    public static ModifyDestinationResultModel fromReplyResponse(ModifyDestinationReplyResponse response) {
        ModifyDestinationResultModel model = new ModifyDestinationResultModel();
        // response and its data must not be null, and nothing here checks them.
        model.oid = response.data.oid;
        model.acceptStatus = response.data.accept_status;
        model.isAccept = model.acceptStatus == ACCEPTED;
        model.toLat = response.data.to_lat;
        model.toLng = response.data.to_lng;
        model.toAddress = response.data.to_address;
        model.toPoiId = response.data.to_poi_id;
        return model;
    }
}
