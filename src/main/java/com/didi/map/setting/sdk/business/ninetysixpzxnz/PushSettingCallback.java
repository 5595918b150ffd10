/*
 * Handles the server's reply to a settings push. A successful reply is decoded from bytes into a
 * protobuf Response. Error code 10003 starts a fresh fetch through the model; any other error is
 * only logged. Without an error, the returned version is recorded in the data center and stamped
 * on the settings persisted by SettingStorage. A transport failure only bumps the "pushSetting"
 * report.
 */
package com.didi.map.setting.sdk.business.ninetysixpzxnz;

import com.didi.map.setting.sdk.SettingDataCenter;
import com.didi.map.setting.sdk.SettingLogger;
import com.didi.map.setting.sdk.SettingReporter;
import com.didi.map.setting.sdk.SettingStorage;
import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.squareup.wire.Wire;

import java.io.IOException;

class PushSettingCallback implements HttpRpc.Callback {
    /**
     * The model is kept so the handler can start a fetch and reach its context; the driver ID keys
     * every data-center update.
     */
    final SettingModel model;
    final SettingDataCenter dataStore;
    final MapSettingDriverInfo driverInfo;

    PushSettingCallback(SettingModel model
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
        SettingLogger.log("SettingModel ", "pushSettingData onSuccess");

        try {
            // Reads the whole body into memory. An IOException here or during parsing is printed
            // and the reply is dropped, with no report.
            byte[] result = new ByteArrayDeserializer().deserialize(
                    httpResponse.getEntity().getContent());
            if (result != null) {
                Response response = new Wire().parseFrom(result, Response.class);
                if (response != null) {
                    if (response.errCode != null) {
                        // 错误返回
                        SettingLogger.log("SettingModel ", "pushSettingData response.errCode " + response.errCode);
                        // The push is abandoned and a fetch is started instead;
                        // RequestSettingCallback then decides again whether to push.
                        if(response.errCode == 10003) {
                            model.requestSettingData(dataStore, driverInfo);
                        }
                    } else {
                        SettingLogger.log("SettingModel ", "pushSettingData  onSuccess push version code is " + response.confVersion);

                        // 存储版本，不对设置数据进行修改
                        dataStore.updateVersion(driverInfo.getDriverId(), response.confVersion);
                        // The first push has nothing stored yet: what was pushed is stored.
                        MapSettingData stored = SettingStorage.getInstance(model.context).getSettingData();
                        // With nothing persisted yet, a copy() of the driver's data-center entry
                        // is used, or the defaults if the driver has none.
                        if (stored == null) {
                            stored = dataStore.getSettingData(driverInfo.getDriverId());
                            stored = stored != null ? stored.copy() : dataStore.getDefaultSettingData();
                        }
                        // The persisted settings are what getLocalVersion and isUploadSuccess
                        // read, so this save feeds the next request's confVersion.
                        stored.updateVersion(response.confVersion, true);
                        SettingStorage.getInstance(model.context).saveSettingData(stored);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void handleFailure(final HttpRpcRequest httpResult, IOException ex) {
        // No retry happens, and the persisted version is left unchanged.
        SettingReporter.report("pushSetting", 1);
    }
}
