/*
 * Registered as a BroadOrderFilter service, this filter uses accepts to report whether order
 * listening should be blocked right now, checking in turn the top page, the order filter page and
 * an order being broadcast. A blocking result returns true and first writes priority 1, a range
 * end and a reason flag into one shared FilterConfig. Because getOption hands out that same
 * object, read it after accepts.
 */
package com.didi.sdk.business.location_report.filter;

import androidx.fragment.app.FragmentActivity;

import com.didi.business.location_report.LocationReportFlavor;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.FilterPageState;
import com.didi.sdk.business.api.broadorder.BroadOrderFilter;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProxy;
import com.didi.sdk.business.api.broadorder.model.FilterConfig;
import com.didi.sdk.business.api.broadorder.model.FilterConfigImpl;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;
import com.didi.sdk.business.location_report.LocationLogger;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.service.annotation.AutoService;

/**
 * <pre>
 *     desc   : 坐标流听单状态的过滤器
 * </pre>
 */
@AutoService(value = BroadOrderFilter.class)
public class CollectStatusFilter implements BroadOrderFilter {
    private static final String TAG = "CollectStatusFilter -> ";

    private final FilterConfig option = FilterConfigImpl.createDefault();

    @Override
    public boolean accepts(Object o) {
        // When the flavor switch is on, the filter is skipped and never blocks.
        if (LocationReportFlavor.isCollectStatusFilterEnable()) {
            LocationLogger.logWithTag(TAG, "坐标流听单状态判断 未应用!! (Apollo开关已打开)");
            return false;
        }

        //首先判断当前页面是否允许听单
        FragmentActivity top = AppContextService.getInstance().getTopActivity();
        // With no top activity the page check is skipped and the later checks decide.
        if (top != null && !BroadOrderServiceProxy.getInstance().canShow(top)) {
            LocationLogger.logWithTag(TAG, "坐标流听单状态判断 -> 不应该听单! (当前页面不听单：" + top.getClass().getName() + ")");
            // Flags 1, 2 and 4 are separate bits for the page, filter-page and serving reasons;
            // both page reasons use range end 1002.
            option.setPriority(1)
                    .setRangeEnd(1002)
                    .setFlags(1);
            return true;
        }

        if (FilterPageState.getInstance().isOnFilterPage()) {
            LocationLogger.logWithTag(TAG, "坐标流听单状态判断 -> 不应该听单! (位于筛订单页面)");

            option.setPriority(1)
                    .setRangeEnd(1002)
                    .setFlags(2);
            return true;
        }

        if (BroadOrderServiceProxy.getInstance().isServing()) {
            LocationLogger.logWithTag(TAG, "坐标流听单状态判断 -> 不应该听单! (正在播单)");

            //根据当前播单信息区分记录的类型
            OrderInfo orderInfo = BroadOrderServiceProxy.getInstance().getOrderInfo();
            // With no order info the result is still true, but the option keeps whatever an
            // earlier call wrote; otherwise urgent orders get range end 1003 and the rest 1004.
            if (orderInfo != null) {
                option.setPriority(1)
                        .setRangeEnd(orderInfo.isUrgent() ? 1003 : 1004)
                        .setFlags(4);
            }
            return true;
        }

        return false;
    }

    @Override
    public FilterConfig getOption() {
        return option;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return null;
    }
}
