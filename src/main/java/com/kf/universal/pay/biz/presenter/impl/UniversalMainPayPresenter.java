/*
 * Presenter for the main pay page that turns view events, pay results and bill events into calls
 * on the base presenter and into updates to the main PayView, its BillView and the BottomPayView.
 * handleViewIntent takes user actions such as channel or goods changes, which usually show loading
 * and then set state through base setters before changePayInfo runs. handleResultIntent takes
 * network and third-party results: a loaded model goes to the views, and a failure goes to the
 * interceptor or to a dialog chosen by action and error code. Navigation intents built here are
 * not started by this class but handed to the optional PresenterInterceptor, often with a request
 * code. doGetPayInfo also reloads the bill detail, and each error dialog gets a listener object
 * that holds this presenter.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.hybrid.UniversalCouponsIntent;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.callback.PayStatusCallback;
import com.kf.universal.open.callback.PrepayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.biz.util.ResourceUtils;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.BillIntentHandler;
import com.kf.universal.pay.onecar.manager.ResultIntentHandler;
import com.kf.universal.pay.onecar.manager.impl.ResultIntent;
import com.kf.universal.pay.onecar.manager.ViewIntent;
import com.kf.universal.pay.onecar.manager.impl.BillIntent;
import com.kf.universal.pay.onecar.manager.impl.BillIntent.BillDetailIntent;
import com.kf.universal.pay.onecar.manager.impl.BillIntent.BillExplainIntent;
import com.kf.universal.pay.onecar.manager.impl.BillIntent.WebBillIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.AddChannelIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ChannelPayIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.CloseIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.CouponsIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ExplainClickIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.GoodsCartIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ItemActionEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.PayViewCallbackIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.PayViewCallbackIntent2;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.RefreshPayInfoIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.RemoveChannelIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.SignAndPayIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.TimesCardIntent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ActionMessageEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ThirdPayReturnEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ChannelEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.LoadingEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.FailEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ViewModelEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.SuccessEvent;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;
import com.kf.universal.pay.onecar.view.contract.PayView;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.net.PayHttpManager;

import java.util.Locale;

/**
 * <p>
 * 主支付页的Presenter
 */
public class UniversalMainPayPresenter extends UniversalPayBasePresenter
        implements ViewIntent<PayEvent>, ResultIntentHandler<ResultIntent>, BillIntentHandler<BillIntent> {

    /**
     * Main view, also passed to the base class; it supplies the bill view, the last action used
     * for polling and the delegate used for a pending channel 182 model.
     */
    PayView mMainView;

    /**
     * Bottom view that mirrors the main view for loading, content, success and error states.
     */
    BottomPayView mBottomView;

    /**
     * Read from mMainView once at construction, so a bill view the main view hands out later is
     * not picked up; may be null, which getBillDetail checks.
     */
    BillView mBillView;

    /**
     * Caller's prepay callback, told onSuccess on SuccessEvent and onFailed on CloseIntent; while
     * null, both notices are skipped.
     */
    PrepayCallback mCallBack;

    /**
     * Optional hook that receives every navigation intent built here and can claim channel events
     * and errors; while null, those intents are not started by this class and no error is
     * intercepted.
     */
    private IUniversalPayPresenter.PresenterInterceptor mInterceptor;

    /**
     * Receives the pay result and status changes forwarded from PayViewCallbackIntent events;
     * while null, they are dropped.
     */
    private PayStatusCallback mPayViewCallBack;

    /**
     * Callback for getBillDetail, created once per presenter and reused for each request; it holds
     * a reference to this presenter.
     */
    private PayServiceCallback<BillInfo> mPayBillDetailCallback = new BillLoadCallback(this);

    private static final String TAG = "UniversalMainPayPresenter";

    private static final String INIT_TIMES = "InitTimes";

    /**
     * Activity-hosted form; the main view is also handed to the base class, and mBillView is read
     * from it right away, so mainView must not be null.
     */
    public UniversalMainPayPresenter(final Activity activity, final UniversalPayParams params, PayView mainView,
                                     BottomPayView bottomPayView) {
        super(activity, params, mainView);
        mMainView = mainView;
        mBillView = mMainView.getBillView();
        mBottomView = bottomPayView;
    }

    /**
     * Fragment-hosted form, with the same field setup as the Activity constructor.
     */
    public UniversalMainPayPresenter(final Fragment fragment, final UniversalPayParams params, PayView mainView,
                                     BottomPayView bottomPayView) {
        super(fragment, params, mainView);
        mMainView = mainView;
        mBillView = mMainView.getBillView();
        mBottomView = bottomPayView;
    }

    /**
     * Base-class hook that builds the network manager from the context and params; getBillDetail
     * relies on mHttpManager having been set here.
     */
    @Override
    protected void createHttpManager() {
        mHttpManager = new PayHttpManager(mContext, mParams);
    }

    /**
     * Loads pay info through the base class and then starts a bill detail request, so a
     * RefreshPayInfoIntent and a request code 9 result both reload the two.
     */
    @Override
    public void doGetPayInfo() {
        super.doGetPayInfo();
        getBillDetail();
    }

    @Override
    public void addCallBack(PrepayCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void addPayViewCallBack(PayStatusCallback callBack) {
        mPayViewCallBack = callBack;
    }

    @Override
    public void setInterceptor(IUniversalPayPresenter.PresenterInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void getBillDetail() {
        // Loading is shown before the request so that BillLoadCallback can replace it with the
        // result; with no bill view the request still runs.
        if (null != mBillView) {
            mBillView.showLoading();
        }
        mHttpManager.getBillDetail(mPayBillDetailCallback);
    }

    /**
     * Dispatches on the event's concrete class; only the first matching branch runs, and an event
     * that matches no branch is ignored.
     */
    @Override
    public void handleViewIntent(PayEvent event) {
        // Builds a coupon page intent for the url and hands it to the interceptor with request
        // code 3; single-top means no second copy is created if that activity is already on top.
        if (event instanceof CouponsIntent) {
            String url = ((CouponsIntent) event).getUrl();
            UniversalCouponsIntent intent = new UniversalCouponsIntent();
            intent.setWebUrl(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (null != mInterceptor) {
                mInterceptor.intercept(intent, 3);
            }
        } else if (event instanceof ChannelPayIntent) {

            ChannelPayIntent channelIntent = (ChannelPayIntent) event;
            int id = channelIntent.getChannelId();
            boolean isSigned = channelIntent.isSigned();

            // Loading is shown before the pay method changes, so the view is busy while
            // changePayInfo runs; setPayMethod gets an empty second argument here.
            mMainView.showLoading(IUniversalPayView.Action.CHANGE_PAY_INFO, mContext.getResources().getString(R.string.universal_loading));
            setPayMethod(id, "");
            // Channel 177 picks changePayInfo mode 3 when signed and 4 when not, so a signed
            // channel 177 gives changePayInfo(3); any other channel, signed or not, gives
            // changePayInfo(2, false).
            if (id == 177) {
                changePayInfo(isSigned ? 3 : 4);
            } else {
                changePayInfo(2, false);
            }
        } else if (event instanceof GoodsCartIntent) {
            GoodsCartIntent goodCartIntent = (GoodsCartIntent) event;
            String id = goodCartIntent.getGoodsId();
            int action = goodCartIntent.getCartAction();
            mMainView.showLoading(IUniversalPayView.Action.CHANGE_PAY_INFO, mContext.getResources().getString(R.string.universal_loading));
            // The goods id and cart action are stored before changePayInfo(6, true) is called.
            setGoodsID(id);
            setGoodsCartAction(action);
            changePayInfo(6, true);
        } else if (event instanceof TimesCardIntent) {
            // Times card, add channel and remove channel events only update selection state; no
            // loading is shown and no changePayInfo call is made here.
            String timesId = ((TimesCardIntent) event).getCardId();
            setTimesCardID(timesId);
        } else if (event instanceof AddChannelIntent) {
            int addId = ((AddChannelIntent) event).getChannelId();
            addChannelId(addId);
        } else if (event instanceof RemoveChannelIntent) {
            int removeId = ((RemoveChannelIntent) event).getChannelId();
            removeChannelID(removeId);
        } else if (event instanceof PayViewCallbackIntent) {
            if (mPayViewCallBack != null) {
                mPayViewCallBack.onPayResult(((PayViewCallbackIntent) event).getResult());
            }
        } else if (event instanceof PayViewCallbackIntent2) {
            if (mPayViewCallBack != null) {
                mPayViewCallBack.onPayStatusChanged(((PayViewCallbackIntent2) event).getStatus());
            }
        } else if (event instanceof ItemActionEvent) {
            ItemActionEvent itemActionEvent = (ItemActionEvent) event;
            int channelId = itemActionEvent.getChannelId();
            boolean isSigned = itemActionEvent.isSigned();
            // Unlike ChannelPayIntent, no loading is shown and the channel id is not checked, so
            // every channel goes to mode 3 if signed or mode 4 if not.
            setPayMethod(channelId, "");
            changePayInfo(isSigned ? 3 : 4);
        } else if (event instanceof CloseIntent) {
            // Quits the page before telling the caller, so onFailed runs after the presenter has
            // shut down.
            this.doQuit(true);
            if (null != mCallBack) {
                mCallBack.onFailed();
            }
        } else if (event instanceof SignAndPayIntent) {
            boolean isSign = ((SignAndPayIntent) event).isSignRequired();
            if (isSign) {
                this.doPay(IUniversalPayView.Action.SIGN_SUC_AND_PAY);
            } else {
                this.doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
            }

        } else if (event instanceof RefreshPayInfoIntent) {
            doGetPayInfo();
        } else if (event instanceof ExplainClickIntent) {
            String url = ((ExplainClickIntent) event).getUrl();
            handleExplainClick(url);
        }
    }

    /**
     * Shared by view explain clicks and bill explain intents; it differs from the coupon path in
     * pinning the intent's package to the name resolved for mContext and in using request code 9,
     * which onActivityResult watches to decide on a reload.
     */
    private void handleExplainClick(String url) {
        UniversalCouponsIntent intent = new UniversalCouponsIntent();
        intent.setWebUrl(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(com.didichuxing.security.safecollector.PackageResolver.getPackageName(mContext));
        if (null != mInterceptor) {
            mInterceptor.intercept(intent, 9);
        }
    }

    /**
     * Dispatches result events by concrete class; an event that matches no branch is ignored.
     */
    @Override
    public void handleResultIntent(ResultIntent event) {
        if (event instanceof ThirdPayReturnEvent) {
            // The event's intent and request code go straight to the interceptor; without one,
            // nothing happens.
            ThirdPayReturnEvent activityEvent = ((ThirdPayReturnEvent) event);
            Intent intent = activityEvent.getIntent();
            int requestCode = activityEvent.getCode();
            if (null != mInterceptor) {
                mInterceptor.intercept(intent, requestCode);
            }
        } else if (event instanceof ViewModelEvent) {
            ViewModelEvent modelEvent = ((ViewModelEvent) event);
            UniversalViewModel model = modelEvent.getModel();
            // 存在状态为1的182渠道且不展示确认到账样式时，交由FinPay代理处理
            boolean hasValidPrepay = false;
            // The loop stops at the first channel with id 182 and state 1; a null channel list
            // leaves the flag false.
            if (model.paychannelsModel != null) {
                for (UniversalPayItemModel pay : model.paychannelsModel) {
                    if (pay.id == 182 && pay.getState() == 1) {
                        hasValidPrepay = true;
                        break;
                    }
                }
            }
            // When this holds, the bottom view is not updated now; a PayInfoCallback built with
            // this model is registered on the main view's delegate instead.
            if (hasValidPrepay && !model.showConfirmArrivalStyle) {
                mMainView.getFinPayDelegate().addFinPayListener(new PayInfoCallback(this, model));
            } else {
                mBottomView.update(model);
            }

            // The interceptor sees the model before mMainView.update runs, and the out trade id is
            // stored last, only when goods info is present.
            if (null != mInterceptor) {
                mInterceptor.onModelLoaded(model);
            }
            mMainView.update(model);
            if (null != model.mGoodsInfo) {
                setOutTradeId(model.mGoodsInfo.outTradeId);
            }
        } else if (event instanceof ChannelEvent) {
            LogUtil.fi("psngerManager onThirdPayComplite channelID: " + ((ChannelEvent) event).getChannelId());
            // After a channel reports completion, polling resumes with the main view's last action
            // unless an interceptor claims channel events.
            if (null == mInterceptor || !mInterceptor.shouldInterceptChannel()) {
                doPoll(mMainView.getLastAction());
            }
        } else if (event instanceof SuccessEvent) {
            LogUtil.fi("payProcess", "psngerManager onPaySuccess");
            // Both views show success before the caller's onSuccess runs.
            mMainView.showSuccess();
            mBottomView.showSuccess();
            if (null != mCallBack) {
                mCallBack.onSuccess();
            }
        } else if (event instanceof FailEvent) {
            FailEvent failEvent = ((FailEvent) event);
            IUniversalPayPresenter.Action action = failEvent.getAction();
            Error error = failEvent.getError();
            // An interceptor that returns true from interceptError takes the error entirely;
            // otherwise the action and error code pick the UI below.
            if (null == mInterceptor || !mInterceptor.interceptError(action, error)) {
                if (action == IUniversalPayPresenter.Action.PREPAY) {
                    doPrepayError(error);
                } else if (action == IUniversalPayPresenter.Action.PAY) {
                    doPayError(error);
                } else if (action == IUniversalPayPresenter.Action.GET_PAY_INFO && error.code == 4) {
                    mMainView.showContent();
                    mBottomView.showContent();
                } else if (action == IUniversalPayPresenter.Action.CLOSED) {
                    showClosedDialog(error);
                } else if (action == IUniversalPayPresenter.Action.GET_PAY_INFO) {
                    if (error.code == -1) {
                        showNetWorkErrorDialog(error);
                    } else {
                        doGetPayInfoError(error);
                    }
                } else {
                    // Any other action, including a null one, gets the generic dialog.
                    showErrorDialog(error);
                }
            }
        } else if (event instanceof ActionMessageEvent) {
            ActionMessageEvent messageEvent = ((ActionMessageEvent) event);
            IUniversalPayView.Action action = messageEvent.getAction();
            String message = messageEvent.getMessage();
            // Shows the event's action and message as loading on both views.
            mMainView.showLoading(action, message);
            if (null != mBottomView) {
                mBottomView.showLoading(action, message);
            }
        } else if (event instanceof LoadingEvent) {
            // Ends loading by returning both views to their content.
            mMainView.showContent();
            if (null != mBottomView) {
                mBottomView.showContent();
            }
        }
    }

    @Override
    public void handleBillIntent(BillIntent intent) {
        if (intent instanceof BillDetailIntent) {
            getBillDetail();
        } else if (intent instanceof WebBillIntent) {
            String url = ((WebBillIntent) intent).getUrl();
            if (!TextUtils.isEmpty(url)) {
                WebActivityIntent webIntent = new WebActivityIntent();
                webIntent.setWebUrl(url);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (null != mInterceptor) {
                    mInterceptor.intercept(webIntent);
                }
            }
        } else if (intent instanceof BillExplainIntent) {
            String url = ((BillExplainIntent) intent).getUrl();
            handleExplainClick(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.fi(TAG, String.format(Locale.getDefault(), "onActivityResult %d, %d", requestCode, resultCode));
        switch (requestCode) {
            case 9:
                if (Activity.RESULT_OK == resultCode) {
                    if (null != data && null != data.getExtras()) {
                        // With RESULT_OK and extras where param_refresh_payinfo is true, pay info
                        // and the bill are reloaded; a missing extra reads as false, so nothing
                        // reloads.
                        boolean needRefreshPayInfo = data.getExtras().getBoolean("param_refresh_payinfo", false);
                        LogUtil.fi(TAG, "isRefreshPayInfo " + needRefreshPayInfo);
                        if (needRefreshPayInfo) {
                            this.doGetPayInfo();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Generic failure dialog on both views; its button uses MainClickListener.
     */
    private void showErrorDialog(Error error) {
        // MainClickListener gets a null inner listener, as with showConfirmErrorDialog given null,
        // and the same ErrorMessage instance goes to both views.
        final ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = error.msg;
        errorMessage.errorCode = error.code;

        MainClickListener clickListener = new MainClickListener(this, null);
        errorMessage.confirmBtn = errorMessage.new ConfirmButton(
                mContext.getResources().getString(R.string.universal_iknow)
                , clickListener);
        mMainView.showErrorDialog(errorMessage);
        mBottomView.showErrorDialog(errorMessage);
    }

    private void doGetPayInfoError(Error error) {
        // Pay info failures other than codes 4 and -1 show the reload error view with the server
        // message and the universal_iknow button text.
        showReGetPayInfoErrorDialog(error.code, error.msg, mContext.getResources().getString(R.string.universal_iknow));
    }

    private void doPrepayError(Error error) {
        // Code 11 restores only the main view's content and leaves the bottom view as it is; 82153
        // and 500101 show the reload error view; any other code, say 7, shows a confirm dialog
        // with the raw message.
        switch (error.code) {
            case 11:
                mMainView.showContent();
                break;
            case 82153:
            case 500101:
                showReGetPayInfoErrorDialog(error.code, error.msg,
                        mContext.getResources().getString(R.string.universal_iknow));
                break;
            default:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
        }
    }

    /**
     * Shows an error view rather than a dialog, whose button reloads through
     * MainPayInfoListener.
     */
    private void showReGetPayInfoErrorDialog(int errorCode, String msg, String confirmMsg) {
        final ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = msg;
        errorMessage.errorCode = errorCode;

        // The same ErrorMessage, whose button holds a MainPayInfoListener bound to this presenter,
        // is shown on both views.
        MainPayInfoListener clickListener = new MainPayInfoListener(this);
        errorMessage.confirmBtn = errorMessage.new ConfirmButton(confirmMsg, clickListener);
        mMainView.showErrorView(errorMessage);
        mBottomView.showErrorView(errorMessage);
    }

    private void doPayError(Error error) {
        // Codes 2, 4 and 5 fall back to a local string when the message is empty, while code 3
        // shows error.msg as given; code 4 with an empty msg shows universal_select_channel, for
        // example. Code 1 restores content with no dialog, 6 reuses the closed dialog, and any
        // other code gets the repay dialog.
        switch (error.code) {
            case 1:
                mMainView.showContent();
                mBottomView.showContent();
                break;
            case 2:
                showConfirmErrorDialog(error.code,
                        TextUtils.isEmpty(error.msg) ? mContext.getResources().getString(R.string.universal_pay_not_support) : error.msg, null);
                break;
            case 3:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
            case 4:
                showConfirmErrorDialog(error.code,
                        TextUtils.isEmpty(error.msg) ? mContext.getResources().getString(R.string.universal_select_channel) : error.msg, null);
                break;
            case 5:
                showConfirmErrorDialog(error.code,
                        TextUtils.isEmpty(error.msg) ? mContext.getResources().getString(R.string.universal_pay_fail_title) : error.msg, null);
                break;
            case 6:
                showClosedDialog(error);
                break;
            default:
                String errMsg = TextUtils.isEmpty(error.msg) ? ResourceUtils.getString(mContext, R.string.universal_pay_fail_title) : error.msg;
                showRepayErrorDialog(error.code, errMsg, ResourceUtils.getString(mContext, R.string.universal_iknow));
                break;
        }
    }

    /**
     * Wraps the optional listener, which may be null as every caller passes here, in
     * MainClickListener.
     */
    private void showConfirmErrorDialog(int code, String errMsg, View.OnClickListener listener) {
        showOneButtonErrorDialog(code, errMsg, ResourceUtils.getString(mContext, R.string.universal_iknow), new MainClickListener(this, listener));
    }

    /**
     * Public builder used by the confirm, repay and closed dialogs; the caller supplies both the
     * button text and the listener, and both views receive the same ErrorMessage.
     */
    public void showOneButtonErrorDialog(int code, String errMsg, String btnText, View.OnClickListener listener) {
        final ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = errMsg;
        errorMessage.errorCode = code;
        errorMessage.confirmBtn = errorMessage.new ConfirmButton(btnText, listener);
        mMainView.showErrorDialog(errorMessage);
        mBottomView.showErrorDialog(errorMessage);
    }

    private void showRepayErrorDialog(int code, String errMsg, String btnText) {
        // The ErrorDialogClickListener on the button is what sets this apart from the confirm
        // dialog.
        showOneButtonErrorDialog(code, errMsg, btnText, new ErrorDialogClickListener(this));
    }

    private void showClosedDialog(Error error) {
        // Used for the CLOSED action and for pay error code 6; the button is handled by a
        // MainPaySuccessListener.
        showOneButtonErrorDialog(error.code, error.msg, mContext.getResources().getString(R.string.universal_iknow), new MainPaySuccessListener(this));
    }

    private void showNetWorkErrorDialog(Error error) {
        // Shown only for GET_PAY_INFO with code -1; it is a dialog on both views, not the reload
        // error view, and its button carries the universal_retry text and a MainPayRetryListener.
        final ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = error.msg;
        errorMessage.errorCode = error.code;

        MainPayRetryListener clickListener = new MainPayRetryListener(this);
        errorMessage.confirmBtn = errorMessage.new ConfirmButton(
                mContext.getResources().getString(R.string.universal_retry)
                , clickListener);
        mMainView.showErrorDialog(errorMessage);
        mBottomView.showErrorDialog(errorMessage);
    }
}
