/*
 * Drives a payment page: loads pay info over HTTP, branches on its payStatus, builds a
 * UniversalViewModel from it and pushes view model, loading, success and failure events to the
 * view through a PublishSubject. Subclasses supply the HTTP manager in createHttpManager, which
 * runs during construction before the poll manager is built on top of it. Paying runs through
 * doPay: it reads the channel selected in the cached pay info, creates a PayMethod for it and
 * calls prepay. Results come back through callback objects constructed with this presenter. Events
 * raised before setPublishSubject is called are dropped.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.manager.UniversalPayPollManager;
import com.kf.universal.pay.biz.manager.UniversalViewModelManager;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.fee.FeeExplainModel;
import com.kf.universal.pay.onecar.manager.EventPresenter;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethodFactory;
import com.kf.universal.pay.sdk.method.model.DetailBill;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.UniversalPayChannelResponse;
import com.kf.universal.pay.sdk.net.IUniversalPayHttp;

import io.reactivex.subjects.PublishSubject;

public abstract class UniversalPayBasePresenter implements IUniversalPayPresenter, EventPresenter<PayEvent> {
    final static String TAG = UniversalPayBasePresenter.class.getSimpleName();
    protected Context mContext;
    protected IUniversalPayHttp mHttpManager;
    protected UniversalPayParams mParams;
    private UniversalPayPollManager mPollManager;
    /**
     * Replaced on every doPay call by the method for the currently selected channel.
     */
    PayMethod mPayMethod;
    PublishSubject<PayEvent> mPublishSubject;
    protected Activity mActivity;
    /**
     * Set by checkPayInfo, cleared by doQuit, and read by getPayObject when building a payment.
     */
    PayInfo mPayInfoCache;
    private UniversalViewModel mViewModel;
    // 判断是否需要用tcp去加速同步结果
    private boolean isSyncByTcp = false;
    /**
     * Non-null only when the last doPay was SIGN_SUC_AND_PAY, which changes how hasPayed treats
     * result type 3.
     */
    PayParamObject mPayParamObject = null;
    private IUniversalFinPay mView;
    /**
     * Bit set built up by setFlag and passed to the confirm-arrival style builder in refreshView.
     */
    protected int mFlags;

    public UniversalPayBasePresenter(Fragment fragment, UniversalPayParams params, IUniversalFinPay view) {
        this.mParams = params;
        this.mActivity = fragment.getActivity();
        this.mView = view;
        init(fragment.getActivity());
    }

    public UniversalPayBasePresenter(Activity activity, UniversalPayParams params, IUniversalFinPay view) {
        this.mParams = params;
        this.mActivity = activity;
        this.mView = view;
        init(activity);
    }

    /**
     * Must assign mHttpManager. It is called from the base constructor, so subclass field
     * initializers and constructor bodies have not run yet when it executes.
     */
    protected abstract void createHttpManager();

    private void init(Context context) {
        mContext = context.getApplicationContext();

        // Order matters: the poll manager is given mHttpManager, which exists only after
        // createHttpManager returns.
        createHttpManager();
        mPollManager = new UniversalPayPollManager(getApplicationContext(), mHttpManager);
        // The listener holds this presenter so poll results can be routed back into it.
        mPollManager.addListener(new PollStatusListener(this));
    }

    /**
     * 获取数据基本信息
     */
    final void getPayInfo() {
        // The loading event is sent before the request so the view shows progress while it is in
        // flight.
        setStateToLoading(IUniversalPayView.Action.GET_PAY_INFO, getApplicationContext()
                .getString(R.string.universal_loading_bill));
        mHttpManager.getPayInfo(mPayInfoCallback);
        LogUtil.fi(TAG, "UniversalPayBizManager getPayInfo ");
    }

    @Override
    public void doGetPayInfo() {
        getPayInfo();
    }

    @Override
    public void setPayMethod(int channelId, String subChannelId) {
        mHttpManager.setPayMethod(channelId, subChannelId);
        LogUtil.fi(TAG, "UniversalPayBizManager setPayMethod, channel: " + channelId
                + ", subChannel: " + subChannelId);
    }

    @Override
    public void changePayInfo(int type) {
        changePayInfo(type, true);
    }

    @Override
    public void changePayInfo(int type, boolean showLoading) {
        // only change types 2 and 7 show the loading state
        if (showLoading && (type == 2 || type == 7)) {
            setStateToLoading(IUniversalPayView.Action.CHANGE_PAY_INFO,
                    getApplicationContext().getString(R.string.universal_loading_bill));

        }
        // The request is sent whatever the loading decision; for example, changePayInfo(3) emits
        // no loading event but still refetches into mPayInfoCallback.
        mHttpManager.changePayInfo(type, mPayInfoCallback);
        LogUtil.fi(TAG, "UniversalPayBizManager changePayInfo, changeType: " + type);
    }

    @Override
    public void setCouponID(String couponId) {
        mHttpManager.setCouponID(couponId);
        LogUtil.fi(TAG, "UniversalPayBizManager setCouponID : " + couponId);
    }

    @Override
    public void setTimesCardID(String timesCardId) {
        mHttpManager.setTimesCardID(timesCardId);
        LogUtil.fi(TAG, "UniversalPayBizManager setTimesCardID : " + timesCardId);
    }

    @Override
    public void setGoodsID(String id) {
        mHttpManager.setGoodsID(id);
        LogUtil.fi(TAG, "UniversalPayBizManager setGoodsID : " + id);
    }

    @Override
    public void setGoodsCartAction(int action) {
        mHttpManager.setGoodsCartAction(action);
        LogUtil.fi(TAG, "UniversalPayBizManager setGoodsCartAction : " + action);
    }

    @Override
    public void setOutTradeId(String id) {
        mHttpManager.setOutTradeId(id);
        LogUtil.fi(TAG, "UniversalPayBizManager setOutTradeId : " + id);
    }

    @Override
    public void addChannelId(int id) {
        mHttpManager.addChannelId(id);
        LogUtil.fi(TAG, "UniversalPayBizManager addChannelId : " + id);
    }

    @Override
    public void removeChannelID(int id) {
        mHttpManager.removeChannelID(id);
        LogUtil.fi(TAG, "UniversalPayBizManager removeChannelID : " + id);
    }

    @Override
    public void doPay(IUniversalPayView.Action action) {
        // If no channel is both selected and selectable, the object keeps its default channelId
        // and the factory is asked for that.
        PayParamObject object = getPayObject();
        mPayMethod = PayMethodFactory.getMethod(getActivity(), object.channelId);
        mPayMethod.setCallback(mPayMethodCallback);
        // channels 182 and 308 need the out token and the delegate's context
        if (object.channelId == 182 || object.channelId == 308) {
            PayMethod.PayMethodParams params = new PayMethod.PayMethodParams();
            params.outToken = mParams.outToken;
            // params.context is filled only when a view with a fin-pay delegate exists; otherwise
            // it stays unset.
            if (mView != null && mView.getFinPayDelegate() != null) {
                params.context = getActivity();
            }
            mPayMethod.setParams(params);
        }

        // The signing follow-up is reported as a normal pay click. The object is kept so hasPayed
        // accepts result type 3, and the else branch clears it so an earlier signing does not leak
        // into a plain payment.
        if (action == IUniversalPayView.Action.SIGN_SUC_AND_PAY) {
            action = IUniversalPayView.Action.CLICK_PAY_BTN;
            // 只有签约成功后的step2才传payfobject
            mPayParamObject = object;
        } else {
            mPayParamObject = null;
        }
        setStateToLoading(action, "");
        // The prepay response goes to mPrepayCallback. The pay object is non-null only after
        // signing, matching the comment above.
        mHttpManager.prepay(null, mPayParamObject, mPrepayCallback);

    }

    /**
     * 默认statet查询
     */
    @Override
    public void doPoll(IUniversalPayView.Action action) {
        doPoll(action, PollState.OTHER);
    }

    /**
     * 自定义state查询
     */
    @Override
    public void doPoll(IUniversalPayView.Action action, PollState pollState) {
        // While TCP sync is flagged, polling is skipped entirely, with no loading event and no
        // poll start.
        if (isSyncByTcp) {
            return;
        }
        String message = null;
        // A poll state not listed here leaves message null, and the loading event is sent with
        // that null text.
        switch (pollState) {
            case PAYING:
                message = getApplicationContext().getResources().getString(R.string.universal_paying);
                break;
            case QUERY:
                message = getApplicationContext().getResources().getString(R.string.universal_pay_getting_bill);
                break;
            case OTHER:
                message = getApplicationContext().getResources().getString(R.string.universal_loading_result);
                break;
        }
        setStateToLoading(action, message);
        mPollManager.start(pollState);
    }

    @Override
    public void doQuit(boolean userQuit) {
        // After this, getPayInfoCache returns null and the HTTP manager is destroyed; userQuit
        // does not change the behaviour.
        mPayInfoCache = null;
        mHttpManager.onDestroy();
    }

    @Override
    public void getBillDetail() {
    }

    protected PayServiceCallback<PayInfo> mPayInfoCallback = new PayInfoCallback2(this);


    PayServiceCallback<PrepayInfo> mPrepayCallback = new PrepayCallback(this);


    /**
     * 检验payinfo的能力
     */
    final void checkPayInfo(PayInfo bill) {
        mPayInfoCache = bill;
        switch (mPayInfoCache.payStatus) {
            case 1:
                refreshView(bill);
                break;
            case 2:
                refreshView(mPayInfoCache);
                doPoll(IUniversalPayView.Action.GET_PAY_INFO, PollState.PAYING);
                break;
            case 3:
            case 5:
                paySuccess();
                break;
            case 4:
                refreshView(bill);
                payFail(Action.GET_PAY_INFO,
                        new Error(4, bill.statusMsg));
                break;
            case 7:
                refreshView(bill);
                payClosed(bill.statusMsg);
                break;
            case 8:
                refreshView(bill);
                doPoll(IUniversalPayView.Action.GET_PAY_INFO, PollState.QUERY);
                break;
            default:
                payFail(IUniversalPayPresenter.Action.GET_PAY_INFO,
                        new Error(0, bill.statusMsg));
                break;
        }
    }

    /**
     * 通过PayInfo刷新页面
     */
    public void refreshView(PayInfo payInfo) {
        // Incomplete pay info leaves the previous view model in place and sends no event.
        if (payInfo == null || payInfo.billBasic == null || payInfo.billDetail == null) {
            LogUtil.fi(TAG, "payinfo  is null,return");
            return;
        }
        // 生成需要的ViewModel对象
        mViewModel = new UniversalViewModel();
        mViewModel.title = UniversalViewModelManager.getTitleModel(getApplicationContext(), payInfo);
        mViewModel.subTitle = UniversalViewModelManager.getSubTitleModel(payInfo);
        mViewModel.titleDetail = UniversalViewModelManager.getTitleDetailModel(getApplicationContext(), payInfo);
        // From here several builders are handed the model as built so far, so reordering these
        // assignments changes what those builders receive.
        mViewModel.mTotalFeeList = UniversalViewModelManager.getTotalFeeList(getApplicationContext(), mViewModel, payInfo);
        mViewModel.mNeedFeeMessage = UniversalViewModelManager.getNeedFeelModel(mViewModel, payInfo.billBasic);
        mViewModel.mPrePayFeeMessage = UniversalViewModelManager.getPrePayFeelModel(mViewModel, payInfo.billBasic);
        mViewModel.paychannelsModel = UniversalViewModelManager.getPayChannelsModel(getApplicationContext(), payInfo.billDetail);
        mViewModel.mJumplistModel = UniversalViewModelManager.getJumpListModel(payInfo.billBasic, mViewModel);
        mViewModel.mPayModel = UniversalViewModelManager.getPayBtnModel(payInfo.billDetail, mViewModel);
        mViewModel.mProtocolModel = UniversalViewModelManager.getProtocolModel(payInfo.contractInfo, mViewModel);
        mViewModel.extra = payInfo.extra;
        mViewModel.mDiscount = UniversalViewModelManager.getDiscount(payInfo);
        mViewModel.mPromoDescLeft = UniversalViewModelManager.getPromoDescLeft(payInfo);
        mViewModel.mPromoDescRight = UniversalViewModelManager.getPromoDescRight(payInfo);
        mViewModel.mPayFee = UniversalViewModelManager.getPayFee(payInfo);
        mViewModel.mShouldPayFee = UniversalViewModelManager.getShouldPayFee(payInfo);
        mViewModel.mPromoFee = UniversalViewModelManager.getPromoFee(payInfo);
        mViewModel.mGoodsInfo = UniversalViewModelManager.getGoodsInfo(payInfo);
        // The flags gathered through setFlag decide the confirm-arrival style.
        mViewModel.showConfirmArrivalStyle = UniversalViewModelManager.confirmArrivalStyle(payInfo, mFlags);
        if (payInfo.billBasic != null) {
            mViewModel.feeExplainModel = FeeExplainModel.create(payInfo.billBasic);
            mViewModel.actionTypes = payInfo.billBasic.actionTypes;
            mViewModel.priceExplain = payInfo.billBasic.priceExplain;
            mViewModel.priceExplainUrl = payInfo.billBasic.priceExplainUrl;
            mViewModel.totalFee = payInfo.billBasic.totalFeeText;
            mViewModel.prepayDeductText = payInfo.billBasic.prepayDeductText;
            mViewModel.prepayDeductUrl = payInfo.billBasic.prepayDeductUrl;
            mViewModel.overPriceExplain = payInfo.billBasic.overPriceExplain;
            mViewModel.iconUrl = payInfo.billBasic.iconUrl;
            mViewModel.scene = payInfo.billBasic.scene;
        }
        // The model is published only once a subject is attached; otherwise it is just kept in
        // mViewModel.
        if (mPublishSubject != null) {
            mPublishSubject.onNext(new PayEvent.ViewModelEvent(mViewModel));
        }
    }


    @Override
    public UniversalPayParams getPayParams() {
        return mParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public PayInfo getPayInfoCache() {
        return mPayInfoCache;
    }

    /**
     * Emits the action together with its text; doPay passes an empty message, and doPoll may pass
     * null.
     */
    public void setStateToLoading(IUniversalPayView.Action action, String message) {
        if (mPublishSubject != null) {
            mPublishSubject.onNext(new PayEvent.ActionMessageEvent(action, message));
        }
        LogUtil.fi("setStateToLoading action: " + action);
    }

    private PayMethod.Callback mPayMethodCallback = new PayMethodListener(this);

    /**
     * Internal channels are scanned before external ones and each match overwrites the previous
     * one, so the last selected-and-selectable entry wins. For example, with internal A and
     * external B both selected, channelId becomes B. needSign and signData come only from external
     * channels.
     */
    private PayParamObject getPayObject() {
        PayParamObject payObject = new PayParamObject();
        if (mPayInfoCache != null && mPayInfoCache.billDetail != null) {
            DetailBill billDetail = mPayInfoCache.billDetail;
            if (billDetail.internalChannels != null) {
                for (int i = 0; i < billDetail.internalChannels.length; i++) {
                    UniversalPayChannelResponse payChannelResponse = billDetail.internalChannels[i];
                    if (payChannelResponse.selected == 1 && payChannelResponse.canSelect == 1) {
                        payObject.channelId = payChannelResponse.channel_id;
                        payObject.needPwd = payChannelResponse.needPasswd;
                    }
                }
            }
            if (billDetail.externalChannels != null) {
                for (int i = 0; i < billDetail.externalChannels.length; i++) {
                    UniversalPayChannelResponse payChannelResponse = billDetail.externalChannels[i];
                    if (payChannelResponse.selected == 1 && payChannelResponse.canSelect == 1) {
                        payObject.channelId = payChannelResponse.channel_id;
                        payObject.needSign = payChannelResponse.needSign;
                        payObject.signData = payChannelResponse.signGuideModel;
                        payObject.needPwd = payChannelResponse.needPasswd;
                    }
                }
            }
        }
        LogUtil.fi(TAG, "getPayObject " + JsonUtil.jsonFromObject(payObject));
        return payObject;
    }

    /**
     * 已经支付成功
     */
    final boolean hasPayed(PrepayInfo prepayInfo) {
        // A missing prepay result never counts as paid.
        if (prepayInfo == null) {
            return false;
        }
        // result type 3 only counts as paid after a signing step
        return prepayInfo.resultType == 4
                || prepayInfo.resultType == 2
                || (prepayInfo.resultType == 3 && mPayParamObject != null);
    }

    /**
     * Only resultType 5 counts as closed; a null result returns false.
     */
    final boolean hasClosed(PrepayInfo prepayInfo) {
        if (prepayInfo == null) {
            return false;
        }
        return prepayInfo.resultType == 5;
    }

    /*******************************************************************************
     ****  utils
     *******************************************************************************/

    private Activity getActivity() {
        return mActivity;
    }

    final Context getApplicationContext() {
        return mContext;
    }

    /**
     * 向view层分发事件
     *
     */
    @Override
    public void setPublishSubject(PublishSubject<PayEvent> subject) {
        mPublishSubject = subject;
    }

    /**
     * Sends the shared SUCCESS event; nothing is sent if no subject is attached.
     */
    final synchronized void paySuccess() {
        if (mPublishSubject != null) {
            mPublishSubject.onNext(PayEvent.SuccessEvent.SUCCESS);
        }
    }

    private void payClosed(String message) {
        // Falls back to the built-in closed text when the server message is null or empty.
        if (TextUtils.isEmpty(message)) {
            message = getApplicationContext().getResources().getString(R.string.universal_pay_closed);
        }
        // Closing is reported as a failure with the CLOSED action and error code 6.
        payFail(IUniversalPayPresenter.Action.CLOSED,
                new Error(6, message));
    }

    final void payFail(Action action, Error error) {
        payFail(action, error, false);
    }

    /**
     * Forwards the action and error to the view as a FailEvent when a subject is attached.
     */
    final void payFail(Action action, Error error, boolean closePage) {
        if (mPublishSubject != null) {
            mPublishSubject.onNext(new PayEvent.FailEvent(action, error));
        }
    }

    @Override
    public void setFlag(int flag) {
        // Flags are OR-ed in and never cleared here; for example, setFlag(1) then setFlag(4)
        // leaves mFlags at 5.
        this.mFlags = this.mFlags | flag;
    }
}
