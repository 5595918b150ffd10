/*
 * Handles the server's reply to a settings fetch and reconciles it with local state. After
 * decoding the protobuf Response, exactly one branch applies. An error code is only logged.
 * Version 0 means the server holds nothing, so local settings are pushed. A server version above
 * the local one replaces the driver's local copy in the data center and in SettingStorage.
 * Otherwise the local copy wins: it is pushed if its last upload did not succeed, and the server
 * copy is used only when the driver has no data-center entry.
 */
package com.didi.map.setting.sdk.business.ninetysixpzxnz;

import com.didi.map.setting.sdk.SettingDataCenter;
import com.didi.map.setting.sdk.SettingLogger;
import com.didi.map.setting.sdk.SettingReporter;
import com.didi.map.setting.sdk.SettingStorage;
import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.squareup.wire.Wire;

import java.io.IOException;

class RequestSettingCallback implements HttpRpc.Callback {
    final SettingModel model;
    final SettingDataCenter dataStore;
    final MapSettingDriverInfo driverInfo;

    RequestSettingCallback(SettingModel model
            , SettingDataCenter dataStore, MapSettingDriverInfo driverInfo) {
        this.model = model;
        this.dataStore = dataStore;
        this.driverInfo = driverInfo;
    }

    @Override
    public void onSuccess(Object result) {
        final HttpRpcResponse httpResponse = (HttpRpcResponse) result;

        handleResponse(httpResponse);
    }

    @Override
    public void onFailure(Object error, IOException exception) {
        HttpRpcRequest httpResult = (HttpRpcRequest) error;

        handleFailure(httpResult, exception);
    }

    public void handleResponse(final HttpRpcResponse httpResponse) {
        SettingLogger.log("SettingModel ", "requestSettingData onSuccess");

        try {
            // Only read or parse errors here reach the catch below. Network failures arrive
            // through onFailure instead.
            byte[] result = new ByteArrayDeserializer().deserialize(
                    httpResponse.getEntity().getContent());
            if (result != null) {
                Response response = new Wire().parseFrom(result, Response.class);
                if (response != null) {
                    SettingLogger.log("SettingModel ", "update version code is " + response.confVersion);
                    // The error check comes first, so a reply carrying both an error code and a
                    // version changes nothing.
                    if (response.errCode != null) {
                        // 错误返回
                        SettingLogger.log("SettingModel ", "response " + response.errCode);
                    } else if (response.confVersion == 0) {
                        // 中立版本，相当于初始化版本，之前不存在缓存版本。此时应该主动向服务器推送默认版本
                        SettingLogger.log("SettingModel ", "response response.confVersion == 0");
                        // Passing null makes pushSettingData send the driver's data-center entry
                        // or the defaults.
                        model.pushSettingData(dataStore, driverInfo, null);

                    } else if (response.confVersion > model.getLocalVersion()) {
                        // 服务器版本较新：通过服务器返回，缓存数据
                        SettingLogger.log("SettingModel ", "response.confVersion is bigger " +
                                response.confVersion +
                                " the local version is " + model.getLocalVersion());
                        // Example: server version 5 against local 3 lands here. The reply is
                        // stored under the driver ID and persisted as settings built from its
                        // confInfo with version 5.
                        dataStore.saveResponse(driverInfo.getDriverId(), response);
                        SettingStorage.getInstance(model.context)
                                .saveSettingData(dataStore.toSettingData(
                                        response.confInfo, response.confVersion));

                    } else if (response.confVersion <= model.getLocalVersion()) {
                        // 本地版本较新：未同步时将本地数据推送到服务器
                        SettingLogger.log("SettingModel ", "response.confVersion is smaller " +
                                response.confVersion +
                                " the local version is " + model.getLocalVersion());

                        // Equal versions also land in this branch. For example, with server 5 and
                        // local 5, a push still happens if the persisted upload flag is false.
                        if (!model.isUploadSuccess()) {
                            // 本地配置信息还没有更新到服务器上
                            model.pushSettingData(dataStore, driverInfo, null);
                        }
                        // This runs even after the push above, so the server copy is only used to
                        // fill a missing entry, never to overwrite one.
                        if (dataStore.getSettingData(driverInfo.getDriverId()) == null) {
                            // 本地没有该司机的数据时，将服务器数据放入本地
                            dataStore.saveResponse(driverInfo.getDriverId(), response);
                            SettingStorage.getInstance(model.context)
                                    .saveSettingData(dataStore.toSettingData(
                                            response.confInfo, response.confVersion));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Read and parse failures are reported as "getSetting"; transport failures are not
            // reported.
            SettingLogger.log("SettingModel ", "requestSettingData IOException");

            SettingReporter.report("getSetting", 1);
            e.printStackTrace();
        }

    }

    /**
     * A failed fetch is only logged; there is no retry, and local state is untouched.
     */
    public void handleFailure(final HttpRpcRequest httpResult, IOException ex) {
        SettingLogger.log("SettingModel ", "requestSettingData onFailure");

    }
}
