/*
 * Handles the reply to a passenger location request. It decodes the protobuf body with Wire,
 * matches each returned user location to the model's passenger list by id, and writes a new
 * LocationInfo into each match. On every path (matched reply, empty reply, exception or transport
 * failure), a non-null result callback is handed the model's current passenger list. Exceptions
 * while handling a reply are reported with code 2, and transport failures with code 1.
 */
package com.didi.nav.sdk.driver.psglocation.model;

import com.didi.common.navigation.data.LocationInfo;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocation;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationRes;
import com.didi.nav.sdk.driver.utils.RequestErrorReporter;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.squareup.wire.Wire;

import java.io.IOException;

class LocationResponseCallback implements HttpRpc.Callback {
    /**
     * Holds a reference to the model, not to the list itself, so every read of passengerList sees
     * whichever list the model stored most recently.
     */
    final PassengerLocationModel model;
    final PassengerLocationService.ResultCallback callback;

    LocationResponseCallback(
            PassengerLocationModel m,
            PassengerLocationService.ResultCallback cb
    ) {
        model = m;
        callback = cb;
    }

    @Override
    public void onFailure(Object request, IOException e) {
        // The RPC layer passes untyped objects, so they are cast to the HTTP request and response
        // types here.
        handleFailure((HttpRpcRequest)request, e);
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((HttpRpcResponse)response);
    }

    public void handleResponse(HttpRpcResponse response) {
        com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,onSuccess ");

        UserLocationRes res;

        try {

            ByteArrayDeserializer deserializer = new ByteArrayDeserializer();
            // Reads the whole response entity into memory before it is parsed.
            byte[] buf = deserializer.deserialize(response.getEntity().getContent());

            Wire wire = new Wire();

            res = wire.parseFrom(buf, UserLocationRes.class);


            if (res == null) {
                com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,onSuccess, res == null");
            } else {
                com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,onSuccess msg:+" + res.msg + ", ret:" + res.ret);
            }

            // An empty or missing location list skips matching and falls through to the "size = 0"
            // path below.
            if (res != null && res.userLocations != null && res.userLocations.size() > 0) {
                int matchCount = 0;
                // Locks on the list object while its entries are updated. If passengerList is
                // null, entering the block throws, and the catch clause handles the exception.
                synchronized (model.passengerList) {
                    if ((model.passengerList == null) || (model.passengerList.size() == 0)) {
                        com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,onSuccess but mPassengerInfoList is " +
                                (model.passengerList == null ? "null" : "size 0"));
                    } else {
                        for (PassengerInfo qfpsgloc : model.passengerList) {
                            for (UserLocation userLocation : res.userLocations) {
                                // Ids are compared as strings, ignoring case. For example, a
                                // passenger id "123" matches userId 123. Because the loops are
                                // nested, a passenger matching several entries keeps the last
                                // valid one, and every match adds to matchCount.
                                if (qfpsgloc.getPassengerId().equalsIgnoreCase(
                                        String.valueOf(userLocation.userId))) {

                                    // Entries with a nonzero ret or no coordinates are skipped, so
                                    // that passenger keeps any location it had before.
                                    if (userLocation.ret.intValue() != 0 || userLocation.userLocation == null) {
                                        continue;
                                    }

                                    LocationInfo tmplocation = new LocationInfo();
                                    tmplocation.longitude = userLocation.userLocation.dlng;
                                    tmplocation.latitude = userLocation.userLocation.dlat;

                                    tmplocation.provider = model.sourceName(userLocation.source);
                                    tmplocation.accuracy = userLocation.accuracy.intValue();
                                    // The timestamp is the local time the reply was handled, not
                                    // the time of the fix.
                                    tmplocation.time = System.currentTimeMillis();
                                    qfpsgloc.setLocation(tmplocation);
                                    matchCount++;
                                }
                            }
                        }
                        com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,onSuccess ok matchCount +" + matchCount +
                                ", resCount:+" + res.userLocations.size() + ", listCount:" + model.passengerList.size());
                        if (callback != null) {
                            callback.onPassengerLocations(model.passengerList);
                        }
                        // Returning here keeps the callback from firing a second time on the
                        // fallback path below.
                        return;
                    }
                }
            }

            // Reached when the reply carries no locations or the model's list is empty. The list
            // is still returned so the caller is not left waiting.
            com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,onSuccess res size = 0");

            if (callback != null) {

                callback.onPassengerLocations(model.passengerList);
            }
        } catch (Exception e) {
            e.printStackTrace();

            com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPsgLoc,onSuccess Exception:" + e.toString());
            if (callback != null) {
                callback.onPassengerLocations(model.passengerList);
            }
            // Code 2 marks a failure while handling a response, as opposed to code 1 for a failed
            // request.
            RequestErrorReporter.report("userlocation", 2);
        }
    }

    public void handleFailure(HttpRpcRequest request, IOException e) {
        com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,onFailure ");
        if (callback != null) {
            callback.onPassengerLocations(model.passengerList);
        }
        // The caller still gets the unchanged list, so it can go on with the locations it already
        // had.
        RequestErrorReporter.report("userlocation", 1);
    }

    private static final java.lang.String TAG = "PsgLocationModel";
}
