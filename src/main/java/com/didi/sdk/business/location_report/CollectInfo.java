/*
 * Serializable snapshot of the driver's state at one upload tick. CollectLocationInfoManager fills
 * it and puts it into a Bundle under "param_collect_info". Serialization only succeeds if each
 * non-null field's own type is also serializable.
 */
package com.didi.sdk.business.location_report;

import com.didi.sdk.business.api.broadorder.model.FilterOrder;
import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;

import java.io.Serializable;

public class CollectInfo implements Serializable {

    // 订单信息
    public FilterOrder mOrder;
    // 业务状态：1 未出车，2 无订单，3-6 按订单进度
    public int bizStatus;
    // 定位来源，取 GPSSource 的值
    public int gpsSource;
    // 服务状态，取最近一次非 0 的业务状态
    public int sStatus;
    // 订单价格相关数据
    public DriverOrderMoneyGetReqV2 plutus_data;
    /**
     * Read only by code outside this class.
     */
    public int orderStatus;

    //当前订单是否计费
    public Boolean isBilling;
    //车辆等级
    public String carLevel;
    public String trackId;

    @Override
    public String toString() {
        // Prints five fields: order, bizStatus, gpsSource, sStatus and plutus_data.
        return "CollectInfo{" +
                "mOrder=" + mOrder +
                ", bizStatus=" + bizStatus +
                ", gpsSource=" + gpsSource +
                ", sStatus=" + sStatus +
                ", plutus_data=" + plutus_data +
                '}';
    }
}
