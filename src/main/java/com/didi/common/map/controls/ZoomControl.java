package com.didi.common.map.controls;

/**
 * 地图缩放控制接口
 */

public interface ZoomControl extends MainViewEvent {

    /**
     * 设置当前地图的缩放级别
     * 
     * @param zoom
     */
    public void setZoom(float zoom);

}
