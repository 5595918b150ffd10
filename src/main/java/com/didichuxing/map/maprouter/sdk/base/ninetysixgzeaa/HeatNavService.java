/*
 * Service contract, marked for discovery by the foundation service loader, that supplies heat
 * navigation configuration for a context and an object that controls the entrance.
 */
package com.didichuxing.map.maprouter.sdk.base.ninetysixgzeaa;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.HeatNavModel;
import com.didichuxing.map.maprouter.sdk.base.IHeatNavEntrance;

@com.didichuxing.foundation.service.annotation.Service
public interface HeatNavService {
    /**
     * 获取热力导航信息
     */
    HeatNavModel.NavConfig getNavConfig(Context context);

    /**
     * 获取热力导航入口控制实例
     *
     * @return IHeatNavEntrance接口实现对象
     */
    IHeatNavEntrance getEntrance();
}
