/*
 * Opens the SDK's pages and pairs each web page with its result callback through one shared stack.
 * pay fills FinPayTask with the params and listener, readies FinPayNetManager with the token, then
 * starts the cashier page. openPage and the password branch of openPageWithParams start
 * FinPayPageActivity with an extra that names what to show. openNativeWeb and the web branch of
 * openPageWithParams push one callback and then start FinPayWebActivity, which takes it back with
 * takeCallBack when it ends. The stack is last in, first out, so the newest page's callback is
 * taken first.
 */
package com.fennevex.pay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPaySDKPageParams;
import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.model.pay.FinPayWebParams;
import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.presenter.page.VerifyPwdPage;
import com.fennevex.pay.web.FinPayWebActivity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * Opens FinPay's pages: the cashier and the password page (FinPayPageActivity) and web pages. Each web page reports to the callback added just before it opened (an
 * empty one when the opener wants no report); the page takes it when it ends.
 */
public final class FinPayPageSDK {
    static final String WEB_HOST = "https://finpay-web.example/";

    /** A web page's result. */
    public interface CallBack {
        void onSdkResult(FinPaySDKCode code, String result, Map extraData);
    }

    /** A page opened by the SDK's caller: its result. */
    public interface PageCallBack {
        void onResult(FinPaySDKCode code, String message, Map extInfo);
    }

    /**
     * The no-op callback that stands in for a null or missing one, so each opened web page still
     * owns exactly one stack entry and takeCallBack never returns null.
     */
    private static final CallBack EMPTY = (code, result, extraData) -> {
    };
    /**
     * Callbacks of the open web pages, newest at the head; read and written only inside the
     * synchronized methods, which share the class lock.
     */
    private static final Deque<CallBack> CALLBACKS = new ArrayDeque<>();

    private FinPayPageSDK() {
    }

    public static synchronized void addCallBack(CallBack callBack) {
        // push adds at the head, the same end that poll takes from: with pages A then B opened,
        // B's callback is taken first.
        CALLBACKS.push(callBack != null ? callBack : EMPTY);
    }

    public static void addEmptyCallBack() {
        addCallBack(EMPTY);
    }

    /** The callback of the web page that is ending, EMPTY when none was added. */
    public static synchronized CallBack takeCallBack() {
        // poll returns null on an empty stack, and that is turned into EMPTY, so a page that ends
        // with nothing pushed reports to nobody.
        CallBack callBack = CALLBACKS.poll();
        return callBack != null ? callBack : EMPTY;
    }

    /**
     * Pays the order of the FinPay row in use: the cashier prices it and asks for the pay
     * password. listener hears a close, a cancel and a failure; the completion is posted as the
     * event didipay_event_pay_completion.
     */
    public static void pay(Activity activity, FinPaySDKPayParams params, FinPayTask.CallBack listener) {
        // The task is filled before the page is started, so the params and listener are already in
        // place when it runs.
        FinPayTask.getInstance().start(params, listener);
        FinPayNetManager.getInstance().init(activity, params.getToken());
        openPage(activity, FinPayPageActivity.PAGE_PAY);
    }

    /** Opens the cashier's card list (PAGE_CARDS) or coupon list (PAGE_COUPONS) for the FinPay row. */
    public static void openPage(Context context, String page) {
        Intent intent = new Intent(context, FinPayPageActivity.class);
        intent.putExtra(FinPayPageActivity.EXTRA_PAGE, page);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity; an Activity context keeps the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens url as a FinPay web page with the user's token; callback hears how it ended. */
    public static void openNativeWeb(Activity activity, String url, String token, CallBack callback) {
        // Pushed before the page starts, so the callback is on the stack by the time the page can
        // take it.
        addCallBack(callback);
        FinPayWebParams params = new FinPayWebParams();
        params.url = url;
        params.ticket = token;
        Intent intent = new Intent(activity, FinPayWebActivity.class);
        intent.putExtra(FinPayWebActivity.EXTRA_MODEL, params);
        activity.startActivity(intent);
    }

    /**
     * Opens the page of params.pageType with its token and extra values as the page's query; a
     * page type without a page answers Fail at once.
     */
    public static void openPageWithParams(Context context, FinPaySDKPageParams params, final PageCallBack callback) {
        // Checked before pageType, since these params are also FinPaySDKPageParams; this branch
        // pushes nothing onto the callback stack.
        if (params instanceof FinPaySDKVerifyPwdPageParams) {
            // the password page is the SDK's own: it reports to callback itself
            VerifyPwdPage.setCallback(callback);
            Intent intent = new Intent(context, FinPayPageActivity.class);
            intent.putExtra(FinPayPageActivity.EXTRA_PARAMS, params);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        // UNKNOW has a null path, so it ends here with Fail, as does a missing pageType; nothing
        // is pushed, which keeps the stack in step with the pages actually started.
        if (params.pageType == null || params.pageType.getPath() == null) {
            if (callback != null) {
                callback.onResult(FinPaySDKCode.Fail, "unknown page", null);
            }
            return;
        }
        // Example: SIGN_CARD with extInfo {scene=3} gives WEB_HOST followed by "sign?scene=3".
        Uri.Builder url = Uri.parse(WEB_HOST + params.pageType.getPath()).buildUpon();
        if (params.extInfo != null) {
            for (Object entry : params.extInfo.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                // Keys and values pass through String.valueOf, so a null value becomes the text
                // "null"; appendQueryParameter encodes both.
                url.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        // The method reference adapts PageCallBack to CallBack, whose arguments match one for one;
        // a null callback pushes EMPTY.
        addCallBack(callback == null ? null : callback::onResult);
        FinPayWebParams web = new FinPayWebParams();
        web.url = url.build().toString();
        web.ticket = params.token;
        Intent intent = new Intent(context, FinPayWebActivity.class);
        intent.putExtra(FinPayWebActivity.EXTRA_MODEL, web);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
