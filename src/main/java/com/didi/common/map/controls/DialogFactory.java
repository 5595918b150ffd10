/*
 * Declares the contract a map implementation follows to supply a dialog style for a context and to
 * build dialogs from an activity, an int type code and an int params value, optionally with a
 * cancel listener.
 */
package com.didi.common.map.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 创建弹窗的接口，不同的地图实现不一样。
 */
public interface DialogFactory {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants for
     * the type argument of createDialog; the sequence has no value 12.
     */
    static int DIALOG_TYPE_0 = 0;
    static int DIALOG_TYPE_1 = 1;
    static int DIALOG_TYPE_2 = 2;
    static int DIALOG_TYPE_3 = 3;
    static int DIALOG_TYPE_4 = 4;
    static int DIALOG_TYPE_5 = 5;
    static int DIALOG_TYPE_6 = 6;
    static int DIALOG_TYPE_7 = 7;
    static int DIALOG_TYPE_8 = 8;
    static int DIALOG_TYPE_9 = 9;
    static int DIALOG_TYPE_10 = 10;
    static int DIALOG_TYPE_11 = 11;
    static int DIALOG_TYPE_13 = 13;
    static int DIALOG_TYPE_14 = 14;
    static int DIALOG_TYPE_15 = 15;
    static int DIALOG_TYPE_16 = 16;
    static int DIALOG_TYPE_17 = 17;
    static int DIALOG_TYPE_18 = 18;
    static int DIALOG_TYPE_19 = 19;
    static int DIALOG_TYPE_20 = 20;

    /**
     * 获取弹窗的Style。
     * @param context
     * @return
     */
    int getDialogStyle(Context context);

    /**
     * 创建弹窗接口，弹窗所有参数通过params设置。
     * 
     * @param activity
     * @param type
     * @param params
     * @return
     */
    Dialog createDialog(Activity activity, int type, int params);

    /**
     * 创建弹窗接口，弹窗所有参数通过params设置。
     * 
     * @param activity
     * @param type
     * @param params
     * @param onCancelListener
     * @return
     */
    Dialog createDialog(Activity activity, int type, int params,
            DialogInterface.OnCancelListener onCancelListener);

}
