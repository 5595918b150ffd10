/*
 * Inflates the panel layout into itself, wiring channel taps to a UniversalPrepayClickListener and
 * the pay button to a pay intent. The manager hands in the params and the subject, through which
 * send pushes each user action. Presenter calls switch among content, loading, success and error
 * by toggling sibling views. The loading and error views lie over the content, which goes
 * INVISIBLE rather than GONE so it keeps its space.
 */
package com.kf.universal.pay.onecar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.PayViewIntent;
import com.kf.universal.pay.onecar.manager.impl.PrePayViewIntent;
import com.kf.universal.pay.onecar.view.contract.PrePayView;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import io.reactivex.subjects.PublishSubject;

/**
 * The prepay panel: the bill's title and amount, the channels to pay with and the pay button, over
 * which the loading, paid and error states show.
 */
public class UniversalPrepayView extends FrameLayout implements PrePayView {

    final Context context;
    /**
     * Package-visible so that BookingPrepayView can replace the channel listener after this
     * constructor has set it.
     */
    final UniversalPayThirdView payItemsView;
    PublishSubject<PrePayViewIntent> payActionSubject;
    UniversalPayParams prepayInfo;
    int payChannel;
    boolean needSign;

    private final View contentView;
    private final TextView titleView;
    private final TextView amountView;
    private final TextView subtitleView;
    private final Button payButton;
    private final UniversalLoadingStateView loadingView;
    private final UniversalFailStateView failView;

    public UniversalPrepayView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.universal_prepay_view, this);
        contentView = findViewById(R.id.universal_prepay_content);
        titleView = findViewById(R.id.universal_prepay_title);
        amountView = findViewById(R.id.universal_prepay_amount);
        subtitleView = findViewById(R.id.universal_prepay_subtitle);
        payItemsView = findViewById(R.id.universal_prepay_channels);
        payButton = findViewById(R.id.universal_prepay_btn);
        loadingView = findViewById(R.id.universal_prepay_loading);
        failView = findViewById(R.id.universal_prepay_fail);
        payItemsView.setChannelListener(new UniversalPrepayClickListener(this));
        payButton.setOnClickListener(v -> send(new PayViewIntent.PayIntent()));
    }

    @Override
    public void setPayParams(UniversalPayParams params) {
        prepayInfo = params;
        payItemsView.setPayParams(params);
    }

    @Override
    public void setPublishSubject(PublishSubject<PrePayViewIntent> subject) {
        payActionSubject = subject;
    }

    /** The user leaves the page before paying. */
    public void quit() {
        send(new PayViewIntent.QuitIntent());
    }

    @Override
    public void showPayView(UniversalViewModel model) {
        titleView.setText(model.title);
        amountView.setText(model.titleDetail);
        payItemsView.setChannels(model.paychannelsModel);
        // Without a pay model the button keeps its earlier text and enabled state, and an empty
        // payName also keeps the earlier text.
        if (model.mPayModel != null) {
            if (!TextUtils.isEmpty(model.mPayModel.payName)) {
                payButton.setText(model.mPayModel.payName);
            }
            // Only payType TYPE_ONE enables the button; any other type leaves it visible but
            // untappable.
            payButton.setEnabled(model.mPayModel.payType == UniversalViewModel.PayModel.TYPE_ONE);
        }
        showContent();
    }

    @Override
    public void showPaySubtitle(UniversalViewModel model, String payAmount) {
        String subtitle = model.subTitle == null ? "" : model.subTitle;
        // Example: subTitle "Prepay" with payAmount "30" gives "Prepay 30", an empty amount gives
        // "Prepay", and a null subTitle with "30" gives " 30" with its leading space.
        subtitleView.setText(TextUtils.isEmpty(payAmount) ? subtitle : subtitle + " " + payAmount);
    }

    @Override
    public void update(UniversalViewModel model) {
        // Only the channel list's amounts change; the title, subtitle and button stay as last
        // shown.
        payItemsView.setPayAmount(model.mShouldPayFee);
        payItemsView.setDiscountAmount(model.mPromoFee);
    }

    @Override
    public void showSuccess() {
        // Success reuses the loading overlay in its tick state, with the success string as its
        // line.
        failView.setVisibility(GONE);
        loadingView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
        loadingView.setText(context.getString(R.string.universal_pay_success));
        loadingView.setVisibility(VISIBLE);
        contentView.setVisibility(INVISIBLE);
    }

    @Override
    public void showLoading(IUniversalPayView.Action action, String message) {
        failView.setVisibility(GONE);
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
        // A null or empty message falls back to the bill_loading string.
        loadingView.setText(TextUtils.isEmpty(message) ? context.getString(R.string.bill_loading) : message);
        loadingView.setVisibility(VISIBLE);
        contentView.setVisibility(INVISIBLE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    @Override
    public void showErrorView(ErrorMessage errorMessage) {
        loadingView.setVisibility(GONE);
        contentView.setVisibility(INVISIBLE);
        // setupView also accepts a null error and then shows an empty message and no button.
        failView.setupView(errorMessage);
        failView.setVisibility(VISIBLE);
    }

    @Override
    public void showErrorDialog(ErrorMessage errorMessage) {
        // The dialog opens over the content, so the overlays are cleared first; errorMessage must
        // not be null, because its message is read directly.
        showContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(errorMessage.message);
        if (errorMessage.confirmBtn != null) {
            View.OnClickListener listener = errorMessage.confirmBtn.listener;
            builder.setPositiveButton(errorMessage.confirmBtn.text, (dialog, which) -> {
                if (listener != null) {
                    // The pay button stands in as the clicked view, since a dialog button has no
                    // View to pass to a View.OnClickListener.
                    listener.onClick(payButton);
                }
            });
        }
        builder.show();
    }

    @Override
    public FinPayDelegate getFinPayDelegate() {
        return payItemsView.getFinPayDelegate();
    }

    private void send(PrePayViewIntent intent) {
        // Actions sent before setPublishSubject are dropped, for example a back press before the
        // manager joins.
        if (payActionSubject != null) {
            payActionSubject.onNext(intent);
        }
    }
}
