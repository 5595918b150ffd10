/*
 * Plain holder of web view loading options, filled in by assigning its public fields; the title
 * bar and progress bar are shown unless set to false, and everything else starts at zero, false or
 * null.
 */
package com.kf.universal.base.web;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * <p>Description:WebView加载参数集合 <p>
 */
public class WebConfig {
    public Fragment fragment;
    public Activity activity;
    /** 请求标识符 */
    public int requestCode;

    /** 加载类型 */
    public int type;
    /**
     * Allowed values for type; an unset type is 0, the same as TYPE_ZERO.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    /** cookie */
    public String cookie;

    /** referer标识 */
    public String referer;

    /** 是否需要登录 */
    public boolean needLogin;

    /** H5加载地址 */
    public String url;

    /** 是否显示TitleBar */
    public boolean showTitleBar = true;

    /** H5标题 */
    public String title;

    /** 是否显示进度条 */
    public boolean showProgress = true;

    /**
     * UserAgent区分
     */
    public String userAgent;
}
