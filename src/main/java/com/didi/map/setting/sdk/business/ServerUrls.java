/*
 * Endpoints for settings sync: SettingModel posts to FETCH_URL to pull and to UPDATE_URL to push.
 * BASE_URL is the host both share.
 */
package com.didi.map.setting.sdk.business;

public class ServerUrls {
    // push配置信息url
    public  static final String UPDATE_URL = "https://settings-sync.example/navi-conf/v1/update";
    // pull配置信息url
    public  static final String FETCH_URL = "https://settings-sync.example/navi-conf/v1/fetch";
    // 配置信息同步域名
    public  static final String BASE_URL = "https://settings-sync.example";

}
