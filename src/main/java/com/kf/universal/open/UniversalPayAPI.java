/*
 * Static entry points that launch the payment, prepayment and verification screens and report
 * their outcome. Each pay or prepay call validates the params, puts them in an intent under
 * "universal_pay_params", targets UniversalPrePayActivity and starts it through Router with a
 * listener that later maps the returned result onto the caller's PrepayCallback. Pay and prepay
 * differ only in whether isPrepay is set and in which listener is used. The Fragment and Activity
 * overloads differ only in the launch context.
 */
package com.kf.universal.open;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.kf.universal.auth.feature.verify.activity.UniversalVerifyActivity;
import com.kf.universal.base.router.Router;
import com.kf.universal.base.params.ParamsValidator;
import com.kf.universal.open.callback.PrepayCallback;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.view.act.UniversalPrePayActivity;

import java.io.Serializable;

/**
 * 此类用于对外提供API使用
 */
public class UniversalPayAPI implements Serializable {

    /**
     * 关闭预下单页的action
     */
    public static final String PREPAY_CLOSE_ACTION = "prepay_close_action";

    public static final int PREPAY_SOURCE = 1;

    public static final int SAVE_CARD_SOURCE = 2;

    /**
     * 启动预下单页
     */
    public static void startPrepayActivity(Fragment fragment, UniversalPayParams payParams, PrepayCallback callback) {
        ParamsValidator.validate(payParams);
        Intent intent = new Intent();
        // The flag is set on the caller's own params object before it goes into the intent, so the
        // value placed in the extra carries isPrepay as true.
        payParams.isPrepay = true;
        intent.putExtra("universal_pay_params", payParams);
        // The fragment's host activity serves as the class context, while the launch itself goes
        // through Router bound to the fragment.
        intent.setClass(fragment.getActivity(), UniversalPrePayActivity.class);
        Router.with(fragment).startActivityForResult(intent, new PrepayFragmentResultListener(callback));
    }

    public static void startPrepayActivity(Activity activity, UniversalPayParams payParams, PrepayCallback callback) {
        ParamsValidator.validate(payParams);
        Intent intent = new Intent();
        payParams.isPrepay = true;
        intent.putExtra("universal_pay_params", payParams);
        intent.setClass(activity, UniversalPrePayActivity.class);
        Router.with(activity).startActivityForResult(intent, new PrepayActivityResultListener(callback));
    }

    /**
     * 启动支付页
     */
    public static void startPayActivity(Fragment fragment, UniversalPayParams payParams, PrepayCallback callback) {
        ParamsValidator.validate(payParams);
        Intent intent = new Intent();
        // isPrepay is not reset here, so a params object that was earlier passed to
        // startPrepayActivity still carries true.
        intent.putExtra("universal_pay_params", payParams);
        intent.setClass(fragment.getActivity(), UniversalPrePayActivity.class);
        Router.with(fragment).startActivityForResult(intent, new PayFragmentResultListener(callback));
    }

    public static void startPayActivity(Activity activity, UniversalPayParams payParams, PrepayCallback callback) {
        ParamsValidator.validate(payParams);
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", payParams);
        intent.setClass(activity, UniversalPrePayActivity.class);
        Router.with(activity).startActivityForResult(intent, new PayActivityResultListener(callback));
    }

    /**
     * 关闭预下单页
     */
    public static void closePrepayActivity() {
        UniversalPrePayActivity.close();
    }

    /**
     * 启动验证页
     */
    public static void startVerifyActivity(Activity activity, VerifyParam verifyParam, VerifyCallback callback) {
        // Unlike the pay methods, the verify params are not validated, and they travel under the
        // same "universal_pay_params" key.
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", verifyParam);
        intent.setClass(activity, UniversalVerifyActivity.class);
        Router.with(activity).startActivityForResult(intent, new VerifyResultListener(callback));

    }
}
