/*
 * Integer result codes handed to install callbacks. Zero means success and every other code is
 * negative: -1 is unknown, -100 to -102 cover config requests and parsing, and -120 to -126 cover
 * download, install, version, local config, preview, unzip and integrity outcomes.
 */
package com.didi.mait.sdk.install;

public @interface ErrorCode {
    /**
     * 安装成功！
     */
    int CODE_SUCCESS = 0;

    /**
     * 未知错误.
     */
    int CODE_FAILED = -1;

    /**
     * 拉取远程Config失败.
     */
    int CODE_REQUEST_FAILED = -101;

    /**
     * 拉取远程Config失败.（无效response）
     */
    int CODE_INVALID_RESPONSE = -102;

    /**
     * 解析远程Config或模块Url失败.
     */
    int CODE_PARSE_ERROR = -100;

    /**
     * 下载基准包或模块失败，请检查网络！
     */
    int CODE_DOWNLOAD_FAILED = -120;
    /**
     * 离线包安装失败！
     */
    int CODE_INSTALL_FAILED = -122;
    /**
     * 无新版本！
     */
    int CODE_NO_NEW_VERSION = -121;
    /**
     * 本地配置不存在，无法安装！
     */
    int CODE_LOCAL_CONFIG_MISSING = -123;

    /**
     * 无法预览，版本发布管理页无预览版本！
     */
    int CODE_PREVIEW_FAILED = -124;

    /**
     * 解压zip失败！
     */
    int CODE_UNZIP_FAILED = -125;
    /**
     * 检查内容完整性失败！
     */
    int CODE_CHECK_FAILED = -126;
}
