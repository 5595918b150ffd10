/*
 * Drives the pre-pay screen by routing two kinds of input by their concrete type. User intents
 * from the PrepayView (open a web page, pick a channel, quit, pay) become inherited calls such as
 * setPayMethod, doQuit and doPay. Payment-flow results (intents, models, channel, success,
 * failure, loading) become view updates or polling. An optional interceptor sees returned intents
 * and loaded models first, and it can claim channel results and errors. The optional
 * PrepayCallback hears success and failure. Errors are split by action into pre-pay, pay and
 * pay-info handlers, which restore content or show a confirm dialog, a repay dialog or a reload
 * error view.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.callback.PayStatusCallback;
import com.kf.universal.open.callback.PrepayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.manager.UniversalPayChannelManager;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter.PresenterInterceptor;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.biz.util.ResourceUtils;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.ResultIntentHandler;
import com.kf.universal.pay.onecar.manager.ViewIntent;
import com.kf.universal.pay.onecar.manager.impl.ResultIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.onecar.manager.impl.PayViewIntent;
import com.kf.universal.pay.onecar.manager.impl.PrePayViewIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.kf.universal.pay.onecar.view.prepay.PrepayView;
import com.kf.universal.pay.sdk.net.PayHttpManager;

public class UniversalPrePayPresenter extends UniversalPayBasePresenter
        implements ViewIntent<PrePayViewIntent>, ResultIntentHandler<ResultIntent> {
    private static final String TAG = UniversalPrePayManager.class.getSimpleName();

    /**
     * Set through addCallBack, which replaces any earlier one. Every use is null-checked, so
     * success and failure reports are dropped while it is unset.
     */
    private PrepayCallback mCallBack;
    /**
     * Every use is null-checked. When it is unset, channel results always poll and errors fall
     * through to the built-in handlers.
     */
    private PresenterInterceptor mInterceptor;

    /**
     * Same view object as the one passed to the base constructor, kept with its PrepayView type
     * for calls like showPaySubtitle and getFinPayDelegate. It is package-visible so the listener
     * and callback classes can reach it.
     */
    PrepayView mPrepayView;

    public UniversalPrePayPresenter(Activity activity, UniversalPayParams universalPayParams, PrepayView presenterView) {
        super(activity, universalPayParams, presenterView);
        mPrepayView = presenterView;
    }

    public UniversalPrePayPresenter(Fragment fragment, UniversalPayParams payParams, PrepayView presenterView) {
        super(fragment, payParams, presenterView);
        mPrepayView = presenterView;
    }

    @Override
    protected void createHttpManager() {
        mHttpManager = new PayHttpManager(mContext, mParams);
    }

    @Override
    public void addPayViewCallBack(PayStatusCallback callback) {

    }

    @Override
    public void addCallBack(PrepayCallback prepayCallback) {
        mCallBack = prepayCallback;
    }

    @Override
    public void setInterceptor(PresenterInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * Intent types other than the four checked here are ignored.
     */
    @Override
    public void handleViewIntent(PrePayViewIntent viewIntent) {
        if (viewIntent instanceof PayViewIntent.WebIntent) {
            String url = ((PayViewIntent.WebIntent) viewIntent).getUrl();
            // A null or empty URL opens nothing.
            if (!TextUtils.isEmpty(url)) {
                try {
                    WebActivityIntent intent = new WebActivityIntent();
                    intent.setWebUrl(url);
                    // SINGLE_TOP stops a repeat tap from stacking a second web page on top of an
                    // identical one. The package restriction confines the intent to the package
                    // name resolved from the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setPackage(com.didichuxing.security.safecollector.PackageResolver.getPackageName(mActivity));
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    // Start failures, such as no activity matching the intent, are only logged, so
                    // the pre-pay screen stays usable.
                    Log.e(TAG, "could't find action:mvppassenger.webview:" + e.toString());
                }
            }
        } else if (viewIntent instanceof PayViewIntent.PayAction) {
            // 选择渠道
            PayViewIntent.PayAction action = (PayViewIntent.PayAction) viewIntent;
            int payChannel = action.getPayMethod();
            boolean isLoading = action.isChecked();
            // The channel is set before pay info is refreshed. A checked action refreshes with 3
            // and an unchecked one with 4.
            setPayMethod(payChannel, "");
            changePayInfo(isLoading ? 3 : 4);
        } else if (viewIntent instanceof PayViewIntent.QuitIntent) {
            // 中途退出
            doQuit(true);

            if (null != mCallBack) {
                mCallBack.onFailed();
            }
        } else if (viewIntent instanceof PayViewIntent.PayIntent) {
            // 立即支付
            doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        }
    }

    @Override
    public void handleResultIntent(ResultIntent resultEvent) {
        if (resultEvent instanceof PayEvent.IntentEvent) {
            Intent intent = ((PayEvent.IntentEvent) resultEvent).getIntent();
            // Returned intents go only to the interceptor; with none set they are dropped. The
            // same holds for third-party returns below.
            if (null != mInterceptor) {
                mInterceptor.onResultIntent(intent);
            }
        } else if (resultEvent instanceof PayEvent.ThirdPayReturnEvent) {
            Intent intent = ((PayEvent.ThirdPayReturnEvent) resultEvent).getIntent();
            int requestCode = ((PayEvent.ThirdPayReturnEvent) resultEvent).getCode();
            if (null != mInterceptor) {
                mInterceptor.onResultIntent(intent, requestCode);
            }
        } else if (resultEvent instanceof PayEvent.ViewModelEvent) {
            UniversalViewModel data = ((PayEvent.ViewModelEvent) resultEvent).getModel();
            // A null model ends handling before the interceptor or the view is touched.
            if (null == data) {
                return;
            }
            if (null != mInterceptor) {
                mInterceptor.onModelLoaded(data);
            }
            // Scans for an entry with id 182 in state 1. Null entries are skipped, the first match
            // ends the scan, and a null list leaves the flag false.
            boolean isChannelDegraded = false;
            if (null != data.paychannelsModel) {
                for (UniversalPayItemModel model : data.paychannelsModel) {
                    if (null == model) {
                        continue;
                    }
                    if (model.id == 182 && model.getState() == 1) {
                        isChannelDegraded = true;
                        break;
                    }
                }
            }

            // When such an entry is found, the pay view is not drawn here. A PrePayCallback on the
            // view's fin-pay delegate draws it when that channel reports loading, success or
            // error. Otherwise the pay view and an empty subtitle are shown at once.
            if (isChannelDegraded) {
                mPrepayView.showPaySubtitle(data, "");
                mPrepayView.getFinPayDelegate().addFinPayListener(new PrePayCallback(this, data));
            } else {
                mPrepayView.showPayView(data);
                mPrepayView.showPaySubtitle(data, "");
            }
            // update runs in both cases, after the pay-view calls.
            mPrepayView.update(data);
        } else if (resultEvent instanceof PayEvent.ChannelEvent) {
            int payChannelId = ((PayEvent.ChannelEvent) resultEvent).getChannelId();
            // An interceptor that claims the channel result stops polling here.
            if (null == mInterceptor || !mInterceptor.shouldInterceptChannel()) {
                // Id 0 polls with CLICK_PAY_BTN without consulting the channel manager. Any other
                // id polls with CLICK_PAY_BTN only if it is a platform channel, and with
                // GET_PAY_INFO otherwise.
                if (payChannelId == 0 || UniversalPayChannelManager.isPlatformPayChannel(payChannelId)) {
                    doPoll(IUniversalPayView.Action.CLICK_PAY_BTN);
                } else {
                    doPoll(IUniversalPayView.Action.GET_PAY_INFO);
                }
            }
        } else if (resultEvent instanceof PayEvent.SuccessEvent) {
            // The view shows success before the caller is notified.
            mPrepayView.showSuccess();
            if (null != mCallBack) {
                mCallBack.onSuccess();
            }
        } else if (resultEvent instanceof PayEvent.FailEvent) {
            IUniversalPayPresenter.Action action = ((PayEvent.FailEvent) resultEvent).getAction();
            Error error = ((PayEvent.FailEvent) resultEvent).getError();
            // When interceptError returns true, the error is consumed and no built-in dialog
            // appears. Otherwise any action other than PREPAY or PAY is treated as a pay-info
            // failure. Each handler reads error.code, so the Error must not be null.
            if (null != mInterceptor && mInterceptor.interceptError(action, error)) {
                // do nothing
            } else if (action == IUniversalPayPresenter.Action.PREPAY) {
                doPrepayError(error);
            } else if (action == IUniversalPayPresenter.Action.PAY) {
                doPayError(error);
            } else {
                doGetPayInfoError(error);
            }
        } else if (resultEvent instanceof PayEvent.ActionMessageEvent) {
            IUniversalPayView.Action action = ((PayEvent.ActionMessageEvent) resultEvent).getAction();
            String message = ((PayEvent.ActionMessageEvent) resultEvent).getMessage();
            mPrepayView.showLoading(action, message);
        } else if (resultEvent instanceof PayEvent.LoadingEvent) {
            // This event restores content; loading UI comes from ActionMessageEvent instead.
            mPrepayView.showContent();
        }
    }

    /**
     * Always uses the reload error view with the retry label, whatever the code.
     */
    private void doGetPayInfoError(Error error) {
        showReGetPayInfoErrorDialog(error.code, error.msg, mContext.getResources().getString(R.string.universal_retry));
    }

    /**
     * Codes 82153 and 500101 get the reload error view with the universal_iknow label. Code 11
     * only restores content. Any other code gets a confirm dialog with a null listener, so its
     * button just restores content.
     */
    private void doPrepayError(Error error) {
        switch (error.code) {
            case 82153:
            case 500101:
                showReGetPayInfoErrorDialog(error.code, error.msg, mContext.getResources().getString(R.string.universal_iknow));
                break;
            case 11:
                mPrepayView.showContent();
                break;
            default:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
        }
    }

    /**
     * Codes 2, 4 and 5 fall back to a fixed resource string when error.msg is empty. Code 3 always
     * shows error.msg, and code 1 only restores content.
     */
    private void doPayError(Error error) {
        switch (error.code) {
            case 2:
                if (TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, mContext.getResources().getString(R.string.universal_pay_not_support), null);
                    break;
                }
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
            case 1:
                mPrepayView.showContent();
                break;
            case 3:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
            case 4:
                if (TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, mContext.getResources().getString(R.string.universal_select_channel), null);
                    break;
                }
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
            case 5:
                if (TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, mContext.getResources().getString(R.string.universal_pay_fail_title), null);
                    break;
                }
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
            // Only the callback is told; the view is left unchanged.
            case 6:
                // 支付成功
                if (null != mCallBack) {
                    mCallBack.onSuccess();
                }
                break;
            // Unlisted codes get a repay dialog whose button calls doPay again. For example, code
            // 7 with an empty msg shows the universal_pay_fail_title text with the retry label.
            default:
                if (TextUtils.isEmpty(error.msg)) {
                    showRepayErrorDialog(error.code,
                            ResourceUtils.getString(mContext, R.string.universal_pay_fail_title),
                            ResourceUtils.getString(mContext, R.string.universal_retry));
                    break;
                }
                showRepayErrorDialog(error.code, error.msg,
                        ResourceUtils.getString(mContext, R.string.universal_retry));
                break;
        }
    }

    /**
     * Unlike the one-button dialogs, this goes through showErrorView. It always wires
     * PrePayRetryListener, so callers choose only the button text.
     */
    private void showReGetPayInfoErrorDialog(int errorCode,
                                             String message, String confirmButton) {
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = message;
        errorMessage.errorCode = errorCode;
        View.OnClickListener confirmClickListener = new PrePayRetryListener(this);
        // ConfirmButton is an inner class of ErrorMessage, so it must be created through this
        // ErrorMessage instance.
        ErrorMessage.ConfirmButton confirmBtn = errorMessage.new ConfirmButton(
                confirmButton, confirmClickListener);
        errorMessage.confirmBtn = confirmBtn;
        mPrepayView.showErrorView(errorMessage);
    }

    /**
     * The given listener, even a null one, is wrapped in ConfirmClickListener, so the button
     * always has a handler.
     */
    private void showConfirmErrorDialog(int errorCode,
                                        String message,
                                        View.OnClickListener confirmClickListener) {
        showOneButtonErrorDialog(errorCode, message,
                ResourceUtils.getString(mContext, R.string.universal_iknow),
                new ConfirmClickListener(this, confirmClickListener));
    }

    /**
     * Callers choose only the button text; the click always goes to PayErrorDialogClickListener.
     */
    private void showRepayErrorDialog(int errorCode, String message, String confirmButtonText) {
        showOneButtonErrorDialog(errorCode, message,
                confirmButtonText,
                new PayErrorDialogClickListener(this));
    }

    /**
     * Shared by the confirm and repay dialogs. It packs the code, the message and one labelled
     * button into an ErrorMessage and shows it with showErrorDialog.
     */
    private void showOneButtonErrorDialog(int errorCode,
                                          String message,
                                          String confirmButtonText,
                                          View.OnClickListener confirmClickListener) {
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = message;
        errorMessage.errorCode = errorCode;
        ErrorMessage.ConfirmButton confirmBtn = errorMessage.new ConfirmButton(
                confirmButtonText, confirmClickListener);
        errorMessage.confirmBtn = confirmBtn;
        mPrepayView.showErrorDialog(errorMessage);
    }
}
