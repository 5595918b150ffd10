/*
 * Renders the one-car payment cashier. It inflates a single layout and caches its child views.
 * Each update(viewModel) refills title, goods card, coupon and fee list, fee summary, platform
 * channels, third-party channels, the confirm-arrival bottom state and the explain view, in a
 * fixed order. The loading, error, content and success methods switch between the info area and
 * the loading and fail state views, and report each state on the optional PayEvent subject. Clicks
 * on channels, cards and explain links go to small handler objects that are given this view.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.view.dialog.LoadingDialogFragment;
import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.PublishSubjectAware;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.view.CouponAdapter;
import com.kf.universal.pay.onecar.view.ExplainView;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.UniversalPaymentBaseLinearLayout;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;
import com.kf.universal.pay.onecar.view.contract.PayView;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalPayOneCarView
        extends UniversalPaymentBaseLinearLayout
        implements PublishSubjectAware<PayEvent>, PayView {
    private static final String TAG = "PayOneCarView";

    final Context context;
    private BillView billView;
    private LinearLayout infoRoot;
    private RecyclerView couponView;
    private CouponAdapter couponAdapter;
    private UniversalPayFeeView feeView;
    UniversalPayInternalView internalView;
    UniversalPayThirdView thirdView;
    private TextView titleView;
    RelativeLayout thirdContainer;
    /**
     * Optional and null until setPublishSubject is called; every emit checks it, so events raised
     * before then are dropped.
     */
    PublishSubject<PayEvent> payEventSubject;
    private UniversalLoadingStateView loadingStateView;
    private UniversalFailStateView failStateView;
    private LoadingDialogFragment loadingDialog;
    /**
     * Written only by showLoading and read by showSuccess and getLastAction; it stays null until
     * the first showLoading call.
     */
    private IUniversalPayView.Action lastAction;
    /**
     * Injected through setBottomView and used by updateBottom, so it must be set before any update
     * whose model asks for the confirm-arrival style.
     */
    BottomPayView bottomView;
    private ExplainView explainView;
    public UniversalPayOneCarView(Context context) {
        this(context, null);
    }

    public UniversalPayOneCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    // 为 true 时展示全部第三方支付渠道，包括被隐藏的
    private boolean showAllChannels = false;

    /**
     * Field initializers run right after super() and before initViews, even though they sit below
     * the constructors in the source.
     */
    private boolean isFirstLoad = true;

    // 商品简述信息
    private ICardView cardView;
    private LinearLayout goodsAndChannel;
    /**
     * Holds the result of updateGoods for the latest update; updateCoupons reads it to bind the
     * new card only when it creates the adapter.
     */
    private boolean goodsUpdated;

    PayGuideSignBubbleView signGuideBubble = null;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_view, this);
        titleView = findViewById(R.id.universal_pay_onecar_title);
        billView = findViewById(R.id.universal_pay_onecar_bill);
        infoRoot = findViewById(R.id.universal_pay_info_root);
        couponView = findViewById(R.id.universal_payment_onecar_coupon);
        feeView = findViewById(R.id.universal_payment_onecar_fee);
        internalView = findViewById(R.id.universal_pay_onecar_internal);
        thirdView = findViewById(R.id.universal_pay_onecar_third);
        // The third view's delegate is its PayMethodAdapter, and scene type 1 is added to it once,
        // at inflation.
        thirdView.getFinPayDelegate().addSceneType(1);
        loadingStateView = findViewById(R.id.universal_pay_onecar_state_loading);
        failStateView = findViewById(R.id.universal_pay_onecar_state_fail);
        explainView = findViewById(R.id.universal_top_explain_view);
        goodsAndChannel = findViewById(R.id.universal_payment_goods_and_chanel);
        thirdContainer = findViewById(R.id.universal_pay_third_container);
    }

    private UniversalViewModel viewModel;
    UniversalPayParams payParams;

    @Override
    public void setPayParams(UniversalPayParams params) {
        payParams = params;
    }

    @Override
    public void showLoading(IUniversalPayView.Action action, String message) {
        // Input stays disabled while loading; showErrorView, showContent and update turn it back
        // on.
        setViewEnabled(false);
        lastAction = action;
        failStateView.setVisibility(GONE);
        // A pay-button click leaves the current content on screen and only emits the
        // confirm-arrival flag; any other action hides the info area and shows the spinner
        // instead.
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            if (payEventSubject != null) {
                payEventSubject.onNext(new PayEvent.PayViewCallbackIntent2(
                        viewModel != null && viewModel.showConfirmArrivalStyle));
            }
        } else {
            if (payEventSubject != null) {
                // 0: 加载中
                payEventSubject.onNext(new PayEvent.PayViewCallbackIntent(0));
            }
            infoRoot.setVisibility(GONE);
            loadingStateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
            loadingStateView.setText("");
            loadingStateView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showErrorView(ErrorMessage errorMessage) {
        setViewEnabled(true);
        if (payEventSubject != null) {
            // 1: 出错
            payEventSubject.onNext(new PayEvent.PayViewCallbackIntent(1));
        }

        infoRoot.setVisibility(GONE);
        loadingStateView.setVisibility(GONE);
        failStateView.setVisibility(VISIBLE);
        failStateView.setupView(errorMessage);
        // Closes the dialog opened by showDialog if it is still attached; the state-loss variant
        // avoids an exception when the activity has already saved its state.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showErrorDialog(ErrorMessage errorMessage) {
        // Errors are always shown inline in the fail view rather than in a separate dialog.
        showErrorView(errorMessage);
    }

    @Override
    public void showSuccess() {
        if (payEventSubject != null) {
            // 2: 成功
            payEventSubject.onNext(new PayEvent.PayViewCallbackIntent(2));
        }
        // After a pay-button click the loading view was never shown, so its state is left as it
        // is.
        if (lastAction != IUniversalPayView.Action.CLICK_PAY_BTN) {
            loadingStateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
            loadingStateView.setText("");
        }
    }

    @Override
    public void showContent() {
        setViewEnabled(true);
        if (payEventSubject != null) {
            payEventSubject.onNext(new PayEvent.PayViewCallbackIntent2(
                    viewModel != null && viewModel.showConfirmArrivalStyle));
        }
        infoRoot.setVisibility(VISIBLE);
        loadingStateView.setVisibility(GONE);
        failStateView.setVisibility(GONE);
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void update(UniversalViewModel viewModel) {
        // A null model is ignored, so the previous content stays on screen and the enabled state
        // is not changed.
        if (viewModel == null) {
            return;
        }
        setViewEnabled(true);
        this.viewModel = viewModel;
        // updateGoods must run before updateCoupons: on the first update there is no adapter yet,
        // so updateCoupons binds the card when it creates one, using this flag.
        goodsUpdated = updateGoods(viewModel);
        updateTitle(viewModel.title);
        updateCoupons(viewModel);
        updateFee(viewModel);
        updateInternal(viewModel);
        updateThird(viewModel);
        updateBottom(viewModel);
        updateExplainView(viewModel);
    }

    private void updateExplainView(UniversalViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        explainView.setData(viewModel);
        // A new handler is attached on every update, replacing the previous one.
        explainView.setOnH5ClickListener(new FeeWarningHandler(this));
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        // Enabling and disabling are expressed through the base layout's intercept flag, which is
        // the inverse of enabled.
        setIntercept(!enabled);
    }

    private void updateTitle(String title) {
        // An empty or null title keeps the text already shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    private void updateCoupons(UniversalViewModel cashier) {
        List<UniversalViewModel.FeeItemModel> fees = cashier.mTotalFeeList;
        if (fees == null || fees.size() == 0) {
            findViewById(R.id.universal_pay_coupon_line).setVisibility(GONE);
            return;
        }
        findViewById(R.id.universal_pay_coupon_line).setVisibility(VISIBLE);

        // 以最后一个对应类型的费用项为准
        int headerType = 1;
        int footerType = 1;
        // For example, fees of type 119 with style 2, then type 119 with style 0, give headerType
        // 1; with no fee of type 177, footerType stays 1.
        for (UniversalViewModel.FeeItemModel fee : fees) {
            if (fee.feeType == 119) {
                headerType = fee.style == 2 ? 2 : 1;
            } else {
                if (fee.feeType == 177) {
                    footerType = fee.style == 2 ? 2 : 1;
                }
            }
        }

        // The event subject, confirm-arrival style and layout manager are set only when the
        // adapter is first created; later updates only swap its items, and card bindings then come
        // from updateGoods.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(context, fees);
            couponAdapter.setEventSubject(payEventSubject);
            if (goodsUpdated && cashier.mGoodsInfo != null) {
                couponAdapter.bindCard(cardView, cashier.mGoodsInfo.type);
            }
            couponAdapter.setConfirmArrivalStyle(cashier.showConfirmArrivalStyle);
            couponView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            couponView.setAdapter(couponAdapter);
        } else {
            couponAdapter.setItems(fees);
        }
        // Header and footer types are applied again on every update, including the first.
        couponAdapter.setHeaderType(headerType);
        couponAdapter.setFooterType(footerType);
    }

    /**
     * 更新商品简述
     *
     * @return 是否创建了新的商品简述view
     */
    private boolean updateGoods(UniversalViewModel viewModel) {
        GoodsInfo goodsInfo = viewModel.mGoodsInfo;
        if (goodsInfo == null) {
            return false;
        }

        // A new card view is built on every update; any other type sets cardView to null, which
        // drops the previous card reference.
        switch (goodsInfo.type) {
            case 1:
                cardView = new UniversalPaySaveCardView(context);
                break;
            case 7:
                cardView = new UniversalPayMemberCardView(context);
                break;
            case 11:
                cardView = new UniversalPayDiscountPackageView(context);
                break;
            default:
                cardView = null;
        }

        if (cardView == null) {
            return false;
        }

        // Only an existing adapter is rebound here. On the first update the adapter is still null,
        // so updateCoupons does the binding.
        if (couponAdapter != null) {
            couponAdapter.bindCard(cardView, goodsInfo.type);
        }

        cardView.addListener(new PayResultListener(UniversalPayOneCarView.this));
        cardView.update(viewModel.mGoodsInfo);
        return true;
    }

    private void updateFee(UniversalViewModel viewModel) {
        feeView.setData(viewModel);
        feeView.setPrepayDeduct(viewModel.prepayDeductText, viewModel.prepayDeductUrl);
    }

    private void updateInternal(final UniversalViewModel viewModel) {
        // If the filter leaves no platform channels, the whole section is hidden and its callback
        // is not replaced.
        List<UniversalPayItemModel> models = UniversalViewModel.filterPlatformPayChannels(viewModel.paychannelsModel);
        if (CheckNullUtil.checkListEmpty(models)) {
            internalView.setVisibility(GONE);
            return;
        }
        internalView.setVisibility(VISIBLE);
        internalView.setItems(models);
        // A new click handler is attached on each update that has platform channels.
        internalView.setItemCallback(new ItemClickHandler(this));
    }

    private void updateThird(final UniversalViewModel viewModel) {
        final List<UniversalPayItemModel> models = UniversalViewModel.filterThirdPayChannels(viewModel.paychannelsModel);
        // When there are no third channels, isFirstLoad stays true, so tracking waits for the
        // first update that has some.
        if (CheckNullUtil.checkListEmpty(models)) {
            thirdView.setVisibility(GONE);
            return;
        }
        // Clears isHidden on every filtered model before the models reach the adapter.
        if (showAllChannels) {
            for (UniversalPayItemModel model : models) {
                model.isHidden = false;
            }
        }

        // 仅首次加载时上报埋点
        if(isFirstLoad){
            for(UniversalPayItemModel model : models){
                // Reports each model whose pay type is 1, once per view instance.
                if(model != null && model.getPayType() == 1){
                    Map<String, Object> map = new HashMap<>();
                    map.put("pay_channel", model.id);
                    if (payParams != null) {
                        map.put("order_id", payParams.oid);
                        map.put("business_id", payParams.bid);
                    }
                    // detail_id is 2008 if any fee item has type 2008, otherwise 0.
                    int selectedChoice = 0;
                    if (viewModel.mTotalFeeList != null) {
                        for (UniversalViewModel.FeeItemModel fee : viewModel.mTotalFeeList) {
                            if (fee.feeType == 2008) {
                                selectedChoice = fee.feeType;
                            }
                        }
                    }
                    map.put("detail_id", selectedChoice);
                    TrackHelper.track("kf_pay_default_channel", map);
                }

                // Model id 308 gets a separate event; default_checkbox is 1 when its pay type is
                // 1, else 0.
                if(model != null && model.id == 308){

                    Map<String, Object> map = new HashMap<>();
                    map.put("realname_status", model.realNameStatus);
                    map.put("default_checkbox", model.getPayType() == 1 ? 1 : 0);
                    map.put("status", model.needSign);
                    TrackHelper.track("fin_pay_xzyf_cashier_sw", map);
                }
            }

            isFirstLoad = false;
        }

        thirdView.setVisibility(VISIBLE);
        thirdView.setPayAmount(viewModel.mShouldPayFee);
        thirdView.setDiscountAmount(viewModel.mPromoFee);
        thirdView.setChannels(models);

        // Pay params reach the adapter only here, so setPayParams must be called before update for
        // them to take effect.
        thirdView.setPayParams(payParams);

        thirdView.setChannelListener(new PayWayActionListener(UniversalPayOneCarView.this));
    }

    /**
     * Posting defers the guide to the UI thread's queue, so it runs after the current call returns
     * rather than in the middle of it.
     */
    final void postSignGuide(final int position, final SignGuideModel model, final boolean normal) {
        thirdView.post(new SignGuideRunnable(UniversalPayOneCarView.this, model, position, normal));
    }

    void showSignGuide(SignGuideModel signGuideModel) {
        // The dismiss action is given this view and the same model; the click event is tracked
        // right after doSign returns.
        SignGuideHelper.INSTANCE.doSign(context, signGuideModel, new SignGuideDismissAction(this, signGuideModel));

        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", signGuideModel.getChannelId());
        TrackHelper.track("kf_end_free_code_tip_ck", params);
    }

    private boolean hasVisibleItems(List<UniversalPayItemModel> models) {
        boolean allHide = true;
        for (UniversalPayItemModel model : models) {
            if (!model.isHidden) {
                allHide = false;
                break;
            }
        }
        return !allHide;
    }

    @Override
    public void showDialog(String message) {
        // The dialog is created once, and its message is set only at that point; later calls reuse
        // it with the first message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.setMessage(message, false);
        }
        if (!loadingDialog.isAdded()) {
            // The context must be a FragmentActivity, or this cast throws; the isAdded check keeps
            // the same fragment from being shown twice.
            loadingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }
    }

    @Override
    public IUniversalPayView.Action getLastAction() {
        return lastAction;
    }


    @Override
    public BillView getBillView() {
        return billView;
    }

    @Override
    public FinPayDelegate getFinPayDelegate() {
        // Returns the third view's adapter, the same delegate configured in initViews.
        return thirdView.getFinPayDelegate();
    }

    @Override
    public void setBottomView(BottomPayView bottomPayView) {
        bottomView = bottomPayView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPublishSubject(PublishSubject<PayEvent> subject) {
        this.payEventSubject = subject;
    }

    private void updateBottom(final UniversalViewModel viewModel) {
        // The confirm-arrival style hides goods and channels and hands display over to the bottom
        // view, which must not be null here.
        if (viewModel.showConfirmArrivalStyle) {
            goodsAndChannel.setVisibility(GONE);
            bottomView.showConfirmArrival();
        } else {
            goodsAndChannel.setVisibility(VISIBLE);
        }

    }

}
