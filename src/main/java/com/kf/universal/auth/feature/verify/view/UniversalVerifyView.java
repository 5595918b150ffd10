/*
 * Hosts the verification sheet: it inflates the layout, wires the presenter and click listeners,
 * and switches between loading, content and error panels as the presenter calls back through
 * VerifyContract.View. Callers set verifyParam and verifyCallback, then call attach, which
 * registers a local broadcast receiver and starts loading pay methods; detach unregisters the
 * receiver. An intent delivered from outside is wrapped in a local broadcast, and the receiver
 * hands a query parameter from its URI to the presenter for the checked channel. Activity results
 * for two request codes become success or failure callbacks.
 */
package com.kf.universal.auth.feature.verify.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.auth.feature.verify.ninetysixgwscu.VerifyPresenterImpl;
import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalVerifyView extends FrameLayout implements VerifyContract.View {

    /**
     * Query parameter read from the returned URI when the checked channel is 128.
     */
    private static final String AUTH_CODE_QUERY_KEY = "authCode";

    /**
     * Query parameter read from the returned URI when the checked channel is 127.
     */
    private static final String OPENID_QUERY_KEY = "openid";

    /**
     * Action the receiver listens for. The broadcast must carry the wrapped intent as a Parcelable
     * extra under INTENT_EXTRA_KEY.
     */
    public static final String ACTION_EXTERNAL_INTENT = "com.garmetro.action.EXTERNAL_INTENT";

    public static final String INTENT_EXTRA_KEY = "intent";

    private View titleLayout;

    private TextView mainTitleView;

    private TextView onlineTitleView;

    private TextView descView;

    private UniversalPayThirdView payMethodView;

    private UniversalLoadingStateView loadingView;

    private TextView verifyButton;

    private ImageView closeButton;

    private View mainLayout;

    private ViewGroup networkErrorLayout;

    private View contentView;

    /**
     * Pay method whose channels are listed. It is set by showVerifyInfo, and refreshPayItems
     * dereferences it without a null check.
     */
    private VerifyBean.MethodBean selectedMethod;

    /**
     * Package-private so VerifyButtonClickListener can call startVerify on it directly.
     */
    VerifyContract.VerifyPresenter presenter;

    private VerifyParam verifyParam;

    /**
     * Package-private for CloseClickListener. The presenter receives this value only once, in
     * initPresenter.
     */
    VerifyCallback verifyCallback;

    public UniversalVerifyView(Context context) {
        super(context);
    }

    public UniversalVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerifyParam(VerifyParam verifyParam) {
        this.verifyParam = verifyParam;
    }

    /**
     * verifyParam and verifyCallback must both be set before this call, because initView hands
     * them to the presenter and requestPayMethods dereferences verifyParam.
     */
    public void attach() {
        registerReceiver();
        initView();
    }

    /**
     * Must pair with attach so the receiver registered there is released.
     */
    public void detach() {
        unregisterReceiver();
    }

    /**
     * Only request codes 150 and 192 are handled; others are ignored. On RESULT_OK the page is
     * closed first, then success is reported with the request code in the channel id slot and an
     * empty string. Any other result reports failure -5 and leaves the page open.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 150 ||
                requestCode == 192) {
            if (resultCode == Activity.RESULT_OK) {
                closePage();
                if (verifyCallback != null) {
                    verifyCallback.onVerifySuccess(requestCode, "");
                }
            } else if (verifyCallback != null) {
                verifyCallback.onVerifyFailed(requestCode, -5);
            }
        }
    }

    /**
     * The layout must be inflated before findViews looks up its children. The presenter must exist
     * before requestPayMethods uses it.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_verify_layout, this);

        initPresenter();
        findViews();
        requestPayMethods();

        Map<String, Object> params = new HashMap<>();
        params.put("page", "bubble");
        TrackHelper.track("kf_bubble_payWay_sw", params);
    }

    /**
     * Setting this after attach updates only this field, which CloseClickListener and
     * handleActivityResult read. The value already given to the presenter is not changed.
     */
    public void setVerifyCallback(VerifyCallback callback) {
        this.verifyCallback = callback;
    }

    private void initPresenter() {
        presenter = new VerifyPresenterImpl(this);
        presenter.initialize(verifyParam, verifyCallback);
    }

    /**
     * Caches the view references that every show method uses, so each id must exist in the
     * inflated layout.
     */
    private void findViews() {
        payMethodView = findViewById(R.id.universal_verify_method);
        payMethodView.setChannelListener(new PayItemSelectListener(this));

        mainTitleView = findViewById(R.id.tv_title_main);
        onlineTitleView = findViewById(R.id.tv_title_online);
        titleLayout = findViewById(R.id.universal_verify_title_layout);
        closeButton = findViewById(R.id.iv_close);
        descView = findViewById(R.id.tv_desc_online);
        loadingView = findViewById(R.id.universal_verify_loading);

        verifyButton = findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new VerifyButtonClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        mainLayout = findViewById(R.id.layout_main);
        networkErrorLayout = findViewById(R.id.layout_network_error);
    }

    /**
     * Passes the given id to UniversalViewModel.createPayItems as the checked channel and replaces
     * the list's items. This can only run after showVerifyInfo has set selectedMethod.
     */
    void refreshPayItems(int checkedChannelId) {
        List<UniversalPayItemModel> models = UniversalViewModel.createPayItems(selectedMethod.payChannelList, checkedChannelId);
        payMethodView.setChannels(models);
    }

    /**
     * RetryClickListener also calls this, so a retry repeats the first load with the same
     * productLine and isSupportCash.
     */
    final void requestPayMethods() {
        presenter.loadPayMethods(verifyParam.productLine, verifyParam.isSupportCash);
    }

    /**
     * LocalBroadcastManager delivers only within this process, so the external intent must be
     * re-sent locally under ACTION_EXTERNAL_INTENT.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EXTERNAL_INTENT);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(externalIntentReceiver, filter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(externalIntentReceiver);
    }

    /**
     * 外部回调时通过广播获取URI中的参数
     */
    private BroadcastReceiver externalIntentReceiver = new BroadcastReceiver() {

        // The channel checked when the broadcast arrives decides how the wrapped intent is read.
        // 127 gives type 1 with openid, and 128 gives type 2 with authCode. A wrapped intent
        // without a data URI drops the broadcast. Any other channel keeps type -1 and an empty key
        // and still submits.
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = -1;
            String key = "";
            // Read at delivery time, not when verification started, so changing the selection in
            // between changes which parameter is read.
            int channelId = getCheckedChannelId();
            switch (channelId) {
                case 127:
                    type = 1;
                    Intent payIntent = intent.getParcelableExtra(INTENT_EXTRA_KEY);
                    Uri wechatUri = payIntent.getData();
                    if (wechatUri == null) {
                        return;
                    }
                    key = wechatUri.getQueryParameter(OPENID_QUERY_KEY);
                    break;
                case 128:
                    type = 2;
                    Intent aliIntent = intent.getParcelableExtra(INTENT_EXTRA_KEY);
                    Uri alipayUri = aliIntent.getData();
                    if (alipayUri == null) {
                        return;
                    }
                    key = alipayUri.getQueryParameter(AUTH_CODE_QUERY_KEY);
                    break;
            }
            // 提交验证
            presenter.submitAuthCode(channelId, type, key);
        }

    };

    /**
     * Returns 0 before findViews has run, otherwise whatever the pay list reports as selected.
     */
    public int getCheckedChannelId() {
        return payMethodView != null ? payMethodView.getSelectId() : 0;
    }

    /**
     * Also hides the close button and title, so the page cannot be dismissed from here while
     * loading.
     */
    @Override
    public void showLoading(String msg) {
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
        loadingView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        titleLayout.setVisibility(GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves networkErrorLayout alone, so an error panel shown earlier stays until hideError runs.
     */
    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVerifyInfo(VerifyBean data) {
        mainTitleView.setText(data.title);

        // Leaves selectedMethod at the last entry of payMethods. With an empty list it keeps its
        // previous value, which is null on the first load.
        for (VerifyBean.MethodBean model : data.payMethods) {
            selectedMethod = model;
        }
        if (selectedMethod != null) {
            onlineTitleView.setText(selectedMethod.title);
            verifyButton.setText(selectedMethod.btnMsg);
            descView.setText(HighlightUtil.highLight(selectedMethod.desc));

            // defaultChannel from the response marks which item starts as checked.
            List<UniversalPayItemModel> models = UniversalViewModel.createPayItems(selectedMethod.payChannelList, data.defaultChannel);
            payMethodView.setChannels(models);
        }
    }

    @Override
    public void showFailState(int errno, String errMsg) {
        // Earlier error views are removed first, so repeated failures show one panel instead of
        // stacking.
        networkErrorLayout.removeAllViews();
        networkErrorLayout.setVisibility(View.VISIBLE);
        UniversalFailStateView errorLayout = new UniversalFailStateView(this.getContext());
        errorLayout.setupView(buildErrorMessage(errno, errMsg));
        networkErrorLayout.addView(errorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * A null or empty errMsg falls back to the network-failure string. The confirm button uses
     * RetryClickListener, so tapping it reloads pay methods.
     */
    private ErrorMessage buildErrorMessage(int errno, String errMsg) {
        ErrorMessage errorMessage = new ErrorMessage();
        if (TextUtils.isEmpty(errMsg)) {
            errorMessage.message = getResources().getString(R.string.auth_net_work_fail);
        } else {
            errorMessage.message = errMsg;
        }
        errorMessage.errorCode = errno;
        errorMessage.confirmBtn = errorMessage.new ConfirmButton(getResources().getString(R.string.universal_iknow), new RetryClickListener(this));
        return errorMessage;
    }

    @Override
    public void hideError() {
        networkErrorLayout.setVisibility(View.GONE);
        networkErrorLayout.removeAllViews();
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Every presenter error goes to the full fail-state panel, with type used as the error code.
     */
    @Override
    public void showError(int type, String message) {
        showFailState(type, message);
    }

    /**
     * Needs the view to be inflated with an Activity context; any other context makes the cast
     * throw ClassCastException.
     */
    @Override
    public void closePage() {
        ((Activity) getContext()).finish();
    }

    /**
     * Always returns null, so the presenter never gets a Fragment from this view.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

}
