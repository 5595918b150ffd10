/*
 * Static entry points for the signing flows. Each one passes the caller's context and sign
 * parameters directly to the start method of either the sign list activity or the half-layer sign
 * activity.
 */
package com.didi.payment.sign;

import android.content.Context;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.view.activity.SignHalfLayerActivity;
import com.didi.payment.sign.view.activity.SignListActivity;

/**
 * 签约入口类
 */
public class SignNavigator {

    /**
     * 跳转到签约列表页
     */
    public static void startSignList(Context context, KFSignParms kfSignParms) {
        SignListActivity.start(context, kfSignParms);
    }


    /**
     * 跳转到 半层 签约支付 Activity
     */
    public static void startSignHalfLayer(Context context, KFSignParms kfSignParms) {
        SignHalfLayerActivity.start(context, kfSignParms);
    }

}
