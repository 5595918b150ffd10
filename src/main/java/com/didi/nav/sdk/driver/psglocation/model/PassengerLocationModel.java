/*
 * Builds and sends a passenger location request. Each PassengerInfo becomes a protobuf UserInfo
 * carrying the session's caller id and type, and the session token is added. The serialized bytes
 * are posted with a certificate-configured client, and the reply is handled by
 * LocationResponseCallback. The list is kept in passengerList, which the reply handler updates in
 * place and returns.
 */
package com.didi.nav.sdk.driver.psglocation.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.certificateencryption.CertificateEncryptionHelper;
import com.didi.nav.sdk.common.NavSdkSession;
import com.didi.nav.sdk.driver.psglocation.pb.LocationSource;
import com.didi.nav.sdk.driver.psglocation.pb.UserInfo;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationReq;
import com.didi.nav.sdk.driver.utils.DriverUrlRpcInterceptor;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.ArrayList;
import java.util.List;

public class PassengerLocationModel extends RpcClientBase implements PassengerLocationService {
    private static final java.lang.String TAG = "PsgLocationModel";

    /**
     * 传入需要请求位置的乘客列表
     */
    List<PassengerInfo> passengerList;

    public PassengerLocationModel(Context context) {
        super(context);
    }

    @Override
    public void requestPassengerLocations(List<PassengerInfo> passengerList, ResultCallback resultCallback) {

        // Invalid input returns silently, and the callback is never invoked.
        if (passengerList == null || passengerList.size() == 0 || resultCallback == null) {
            return;
        }

        this.passengerList = passengerList;

        UserLocationReq.Builder userInfoListBuilder = new UserLocationReq.Builder();


        List<UserInfo> userList = new ArrayList();
        for (PassengerInfo qfpsgloc : passengerList) {
            // The passenger id must be numeric; otherwise Long.valueOf throws out of this method.
            UserInfo userInfo = new UserInfo(qfpsgloc.getOrderId(), NavSdkSession.getInstance().getCallerId(),
                    Long.valueOf(qfpsgloc.getPassengerId()), NavSdkSession.getInstance().getCallerType());

            com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation,id:" + qfpsgloc.getPassengerId() + ",oid:" + qfpsgloc.getOrderId());
            userList.add(userInfo);
        }
        userInfoListBuilder.users(userList);

        // A missing token also ends the request without any callback, after the list has already
        // been stored.
        if (TextUtils.isEmpty(NavSdkSession.getInstance().getToken())) {
            com.didi.nav.sdk.common.log.NavLog.log(TAG, "getPassengerLocation token is null " + NavSdkSession.getInstance().getToken());
            return;
        }

        userInfoListBuilder.token(NavSdkSession.getInstance().getToken());
        UserLocationReq userLocationReq = userInfoListBuilder.build();

        HttpRpcRequest.Builder reqBuilder =
                new HttpRpcRequest.Builder();
        reqBuilder.setUrl(com.didi.nav.sdk.driver.psglocation.UrlConstants.USER_LOCATION_URL)
                .setMethod(HttpMethod.POST, HttpBody.newInstance(
                        MimeType.BINARY, userLocationReq.toByteArray()
                ));

        // A fresh client builder is derived from the shared rpcClient for each request, so the
        // certificate setup and interceptor apply only to this call.
        HttpRpcClient.Builder clientBuilder = CertificateEncryptionHelper.configure(rpcClient.newBuilder());
        clientBuilder.addInterceptor(new DriverUrlRpcInterceptor());

        clientBuilder.build().newRpc(reqBuilder.build())
            .enqueue(new LocationResponseCallback(this, resultCallback));
    }

    /**
     * Maps a location source to a provider label: GPS gives "gps", Network gives "wifi", and any
     * other value gives "unknown".
     */
    final String sourceName(LocationSource ls) {
        switch (ls) {
            case GPS:
                return "gps";
            case Network:
                return "wifi";
        }
        return "unknown";
    }
}
