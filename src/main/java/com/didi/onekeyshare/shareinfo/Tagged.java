package com.didi.onekeyshare.shareinfo;

/**
 * 标志接口
 *
 */
public interface Tagged {

}
