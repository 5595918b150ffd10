package com.didi.commoninterfacelib;

/**
 * 通用回调接口
 */
public interface ResultCallback {

    /**
     * 成功与否的结果的回调
     * @param con 结果
     */
    void onResult(boolean con);

    /**
     * 返回业务相关结果的回调
     * @param bizResultObj 业务相关结果
     */
    void onResult(Object bizResultObj);

}
