package com.didi.common.map.controls;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * 地图覆盖的接口，所有的图层都需要实现该接口
 */
public interface MapOverlay {

    /**
     * Returns the underlying map-library object as a plain Object, so callers must cast it to the
     * vendor's own type.
     */
    public Object getOverlay();
    
    /**
     * 获取当前覆盖层的状态
     * 
     * @return 覆盖层的状态
     * @throws MapNotExistApiException
     */
    public int getState() throws MapNotExistApiException;

    /**
     * 设置覆盖层的状态
     * 
     * @param state
     * @throws MapNotExistApiException
     */
    public void setState(int state) throws MapNotExistApiException;

    /**
     * 清除当前覆盖层
     * 
     * @throws MapNotExistApiException
     */
    public void clear() throws MapNotExistApiException;
    
    /**
     * 当前图层是否被选中
     * 
     * @return
     */
    public boolean isSelected() throws MapNotExistApiException;

    /**
     * 获取当前图层的name，一般对应图层的ID
     * 
     * @return
     * @throws MapNotExistApiException
     */
    public String getName() throws MapNotExistApiException;

    /**
     * set visible of overlay
     * 
     * @param visible
     * @throws MapNotExistApiException
     */
    public void setVisible(boolean visible) throws MapNotExistApiException;

    /**
     * 判断图层是否可见
     * 
     * @return true - 可见；false - 不可见
     * @throws MapNotExistApiException
     */
    public boolean isVisible() throws MapNotExistApiException;
    
}
