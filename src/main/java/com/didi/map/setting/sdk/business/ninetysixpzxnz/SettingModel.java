/*
 * Sends fetch and push requests for a driver's settings as protobuf bodies in HTTP POSTs. Both
 * requests share a header built from the driver info and the locally persisted version, plus a
 * ConfInfo made from the chosen settings. Each is enqueued on a client configured by
 * CertificateEncryptionHelper. The matching callback handles the reply and may call back into this
 * class to fetch or push again. getLocalVersion and isUploadSuccess read the settings persisted in
 * SettingStorage, which those callbacks also write.
 */
package com.didi.map.setting.sdk.business.ninetysixpzxnz;

import android.content.Context;
import android.util.Log;

import com.didi.map.certificateencryption.CertificateEncryptionHelper;
import com.didi.map.setting.sdk.SettingDataCenter;
import com.didi.map.setting.sdk.SettingLogger;
import com.didi.map.setting.sdk.SettingStorage;
import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.map.setting.sdk.business.ServerUrls;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.NaviType;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.ViewMode;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

/**
 * 与服务器通讯，使用http协议接入。
 */
public class SettingModel extends BaseModel
        implements ISettingModel {

    private final static String TAG = "SettingModel ";

    public SettingModel(Context context) {
        super(context);
    }

    /**
     * 请求设置信息
     */
    @Override
    public void requestSettingData(final SettingDataCenter dataCenter, MapSettingDriverInfo driverInfo) {
        SettingLogger.log(TAG, "requestSettingData begin");
        final Request.Builder builder = buildRequest(driverInfo);
        // A fetch also carries the driver's current settings, falling back to the defaults.
        builder.confInfo(buildConfInfo(driverInfo.getDriverId(), dataCenter));

        HttpRpcRequest.Builder httpRequestBuilder = new HttpRpcRequest.Builder();
        httpRequestBuilder.url(ServerUrls.FETCH_URL)
                .setMethod(HttpMethod.POST, HttpBody.newInstance(MimeType.BINARY, builder.build().toByteArray()));

        // A new client is derived per call. enqueue is asynchronous, so this method returns before
        // any reply arrives.
        CertificateEncryptionHelper.configure(httpClient.newBuilder())
                .build()
                .newRpc(httpRequestBuilder.build())
                .enqueue(new RequestSettingCallback(this, dataCenter, driverInfo));
    }

    /**
     * Long.valueOf throws NumberFormatException for a null or non-numeric driver ID. The
     * idempotence key is string concatenation, not addition: ID "42" at millis 1000 gives
     * "421000". Phone is always sent empty.
     */
    private Request.Builder buildRequest(MapSettingDriverInfo driverInfo) {
        return new Request.Builder()
                .driverId(Long.valueOf(driverInfo.getDriverId()))
                .bizType(driverInfo.getBizType())
                .confVersion(getLocalVersion())
                .version(driverInfo.getAppVersion())
                .timestamp(System.currentTimeMillis())
                .idempotence(String.valueOf(driverInfo.getDriverId() + System.currentTimeMillis()))
                .token(driverInfo.getToken())
                .phone("");
    }

    /**
     * Returns 0 when nothing is persisted, so a first fetch reports version 0.
     */
    final long getLocalVersion() {
        MapSettingData data = SettingStorage.getInstance(context).getSettingData();
        return (data != null) ? data.confVersion : 0;
    }

    /**
     * Returns true when nothing is persisted, so missing data alone never marks settings as
     * needing an upload.
     */
    final boolean isUploadSuccess() {
        MapSettingData data = SettingStorage.getInstance(context).getSettingData();
        return (data != null) ? data.isUploadSuccess : true;
    }

    /**
     * 使用传入的设置数据创建请求参数
     */
    private ConfInfo buildConfInfo(MapSettingData sd) {
        // With a null sd, fillConfInfo returns early and an empty ConfInfo is built.
        ConfInfo.Builder builder = new ConfInfo.Builder();
        fillConfInfo(sd, builder);
        return (builder.build());
    }

    /**
     * 使用该司机的本地数据创建请求参数，没有时使用默认数据
     */
    private ConfInfo buildConfInfo(String driverId, SettingDataCenter dataCenter) {
        ConfInfo.Builder builder = new ConfInfo.Builder();
        // With a null data center, an empty ConfInfo is sent.
        if (dataCenter != null) {
            MapSettingData sd = dataCenter.getSettingData(driverId);
            if (sd == null) {
                sd = dataCenter.getDefaultSettingData();
            }
            fillConfInfo(sd, builder);
        }

        return (builder.build());
    }

    /**
     * push配置数据
     */
    @Override
    public void pushSettingData(final SettingDataCenter dataCenter, MapSettingDriverInfo driverInfo
            , MapSettingData mapSettingData) {
        SettingLogger.log(TAG, "pushSettingData begin");
        final Request.Builder builder = buildRequest(driverInfo);
        // A given object is sent as is. Its version only reaches the log, since the request's
        // confVersion always comes from getLocalVersion.
        if (mapSettingData == null) {
            builder.confInfo(buildConfInfo(driverInfo.getDriverId(), dataCenter));
        } else {
            builder.confInfo(buildConfInfo(mapSettingData));
            Log.e("before push version", "  code is " + mapSettingData.confVersion);
        }

        HttpRpcRequest.Builder httpRequestBuilder = new HttpRpcRequest.Builder();
        httpRequestBuilder.url(ServerUrls.UPDATE_URL).setMethod(HttpMethod.POST, HttpBody.newInstance(MimeType.BINARY, builder.build().toByteArray()));

        // The callback gets only the data center and driver info, not mapSettingData, so it cannot
        // tell which settings were sent.
        CertificateEncryptionHelper.configure(httpClient.newBuilder())
                .build()
                .newRpc(httpRequestBuilder.build())
                .enqueue(new PushSettingCallback(this, dataCenter, driverInfo));

    }

    /**
     * 填充base数据...
     */
    private void fillConfInfo(MapSettingData sd, ConfInfo.Builder builder) {
        // Either being null leaves the builder empty rather than throwing.
        if (builder == null || sd == null) {
            return;
        }

        // The timestamp is the moment the request is built, not when the settings changed. Local
        // field names differ from the protocol's, e.g. autoNav goes to autoNavi and viewModel goes
        // to viewMode.
        builder.timestamp(System.currentTimeMillis())
                .naviType(toNaviType(sd.naviType))
                .autoNavi(sd.autoNav)
                .tripAutoNavi(sd.tripAutoNav)
                .nightmode(toNightMode(sd.nightMode))
                .viewMode(toViewMode(sd.viewModel))
                .traffic(sd.traffic)
                .dstGuideLine(sd.dstGuideLine)
                .broadcast(sd.broadCast)
                .lightColumn(sd.lightColumn)
                .mjoNavi(sd.mjoNavi)
                .voiceAssist(sd.voiceAssist);
    }

    /**
     * 服务器网络协议约定
     */
    private NightMode toNightMode(int nightModel) {
        // Any code other than 2 or 3, e.g. 0 or 4, maps to Auto, the same as 1.
        switch (nightModel) {
            case 1:// day/night
            default:
                return NightMode.Auto;
            case 2:// day only
                return NightMode.DayOnly;
            case 3:// night only
                return NightMode.NightOnly;
        }
    }

    /**
     * Every value except 2 maps to FollowCar.
     */
    private ViewMode toViewMode(int viewMode) {
        switch (viewMode) {
            case 1: // car last
            default:
                return ViewMode.FollowCar;
            case 2: // north last
                return ViewMode.North;
        }
    }

    /**
     * A Java string switch throws NullPointerException on a null type. Any string not listed,
     * including "", maps to Unknown.
     */
    private NaviType toNaviType(String type) {
        switch (type) {
            case "":
                return NaviType.Unknown;
            case "local":
                return NaviType.NativeMap;
            case "com.autonavi.minimap":
                return NaviType.GaodeMap;
            case "com.autonavi.xmgd.navigator":
                return NaviType.GaodeNavi;
            case "com.baidu.BaiduMap":
                return NaviType.BaiduMap;
            case "com.baidu.navi":
                return NaviType.BaiduNavi;
            default:
                return NaviType.Unknown;
        }
    }
}
