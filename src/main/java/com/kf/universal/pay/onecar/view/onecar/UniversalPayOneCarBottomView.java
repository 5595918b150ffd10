/*
 * A bottom bar for a payment screen: it shows the price, discount and cash text beside a pay
 * button that can be shown, disabled or replaced by a loading animation. It can also show a
 * protocol row with a checkbox, and a confirm-arrival view. update() renders a UniversalViewModel
 * and attaches click listeners built from it. The handleSignGuide, showSignGuideDialog and
 * reportCash* methods, which take no access modifier, are reached from those listeners and the
 * dialog callback. Outcomes go out as PayEvent.SignAndPayIntent on the PublishSubject set through
 * setPublishSubject, and tracking events go out through TrackHelper.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.PublishSubjectAware;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;
import com.kf.universal.pay.onecar.view.signguide.SignBubbleGuideListener;
import com.kf.universal.pay.onecar.widget.GuideBubble;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class UniversalPayOneCarBottomView extends ConstraintLayout implements View.OnClickListener,
        PublishSubjectAware<PayEvent>, BottomPayView {

    /**
     * Kept from the constructor and used for string and color lookups, creating the GuideBubble
     * and starting the protocol web page.
     */
    private Context context;
    private TextView priceView;
    private TextView discountView;
    private TextView cashView;
    private AppCompatTextView payButton;
    private ImageView payLoadingView;
    private TextView defaultView;
    private TextView confirmArrivalView;
    private ConstraintLayout protocolLayout;
    private TextView protocolTitle;
    private ImageView protocolCheckbox;
    private TextView protocolContent;

    /**
     * Optional; when null, the tracking maps leave out order_id and business_id.
     */
    private UniversalPayParams payParams;
    /**
     * Created lazily the first time a tap on pay finds the protocol checkbox unticked; it is
     * dismissed on each update, on error dialogs and on checkbox taps.
     */
    private GuideBubble guideBubble;
    /**
     * URL of the first contract of the channel that needs a protocol; reset to empty on every
     * update() that gets past the null mPayModel check, and an empty value makes taps on the
     * protocol text do nothing.
     */
    private String protocolUrl = "";
    /**
     * Sign guide of the last pay-type-1 channel seen in update(); update() does not clear it, so a
     * model with no such channel keeps the previous value.
     */
    SignGuideModel signGuideModel = null;

    /**
     * Only recorded by showLoading; nothing in this class reads it back.
     */
    private IUniversalPayView.Action action;

    /**
     * Stays null until setPublishSubject is called, and until then emitPayState sends nothing.
     */
    private PublishSubject<PayEvent> publishSubject;
    private SignBubbleGuideListener bubbleListener;

    /**
     * The model from the last update(); showLoading and showContent fall back to empty price and
     * discount while it is null.
     */
    private UniversalViewModel viewModel;

    public UniversalPayOneCarBottomView(Context context) {
        this(context, null);
    }

    public UniversalPayOneCarBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setSignGuideBubbleListener(SignBubbleGuideListener listener) {
        this.bubbleListener = listener;
    }

    /**
     * Looks up every child once after inflating, so the other methods can assume all these fields
     * are non-null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_bottom_view, this);
        priceView = findViewById(R.id.universal_payment_price);
        discountView = findViewById(R.id.universal_payment_discount);
        cashView = findViewById(R.id.universal_payment_cash);
        payButton = findViewById(R.id.universal_payment_pay);
        payLoadingView = findViewById(R.id.universal_payment_pay_loading);
        defaultView = findViewById(R.id.universal_payment_default);
        confirmArrivalView = findViewById(R.id.universal_payment_confirm_arrival);
        protocolLayout = findViewById(R.id.month_pay_protocol_layout);
        protocolTitle = findViewById(R.id.month_pay_protocol_title);
        protocolCheckbox = findViewById(R.id.month_pay_protocol_checkbox);
        protocolContent = findViewById(R.id.month_pay_protocol_content);
        protocolContent.setOnClickListener(this);
        protocolCheckbox.setOnClickListener(this);
        // Setting even a null listener makes the layout clickable, so taps on the row's background
        // are consumed instead of reaching views behind it.
        protocolLayout.setOnClickListener(null);
    }

    @Override
    public void update(UniversalViewModel viewModel) {
        // An open bubble points at the old checkbox state, so it is closed before the new model is
        // drawn.
        if (guideBubble != null) {
            guideBubble.dismiss();
        }
        this.viewModel = viewModel;
        confirmArrivalView.setVisibility(GONE);
        priceView.setVisibility(VISIBLE);
        discountView.setVisibility(VISIBLE);
        // With no pay model the method stops after resetting visibility, so the protocol row, the
        // button text and both click listeners keep what the previous update set.
        if (viewModel.mPayModel == null) {
            return;
        }
        boolean needProtocol = false;
        String protocolSetting = "";
        protocolUrl = "";
        if (viewModel.paychannelsModel != null) {
            // Only channels with pay type 1 count. For channels [A id 301, B id 308 with
            // contracts], signGuideModel ends as B's guide and the protocol row shows B's first
            // contract. A channel with id 308 but no contracts does not stop the loop.
            for (UniversalPayItemModel model : viewModel.paychannelsModel) {
                if (model.getPayType() != 1) {
                    continue;
                }
                signGuideModel = model.signGuide;
                if (model.id == 308) {
                    if (model.contracts != null && model.contracts.size() > 0) {
                        protocolSetting = model.agreementTitle;
                        needProtocol = true;
                        protocolContent.setText(model.contracts.get(0).name);
                        protocolUrl = model.contracts.get(0).url;
                        break;
                    }
                }
            }
        }
        if (needProtocol) {
            protocolLayout.setVisibility(VISIBLE);
            protocolTitle.setText(protocolSetting);
        } else {
            protocolLayout.setVisibility(GONE);
        }

        // Button state 3 shows the loading indicator, 2 a disabled button
        if (viewModel.mPayModel.payType == 3) {
            showLoadingState(viewModel.mPayFee, viewModel.mDiscount, "");
        } else if (viewModel.mPayModel.payType == 2) {
            showDisabledButton(viewModel.mPayFee, viewModel.mDiscount, "");
        } else {
            // Only the enabled state gets a pay listener and a bubble check, so a loading or
            // disabled button keeps whatever listener it had before.
            showPayButton(viewModel.mPayFee, viewModel.mDiscount);
            if (bubbleListener != null) {
                bubbleListener.checkShowGuideBubble(signGuideModel);
            }
            payButton.setOnClickListener(new BottomPayItemClickListener(this, needProtocol, viewModel));
        }
        // The button text comes from the model in all three states, and it overrides any text set
        // earlier.
        payButton.setText(viewModel.mPayModel.payName);
        confirmArrivalView.setOnClickListener(new ConfirmArrivalClickListener(this, viewModel));
    }

    /**
     * Called when pay is tapped. It reports the cash show, then stops at the first gate: an
     * unticked protocol shows the bubble at the checkbox, and a guide with a title opens the
     * dialog. Otherwise it emits a false pay intent.
     */
    void handleSignGuide(final boolean needProtocol, final UniversalViewModel model, final SignGuideModel signGuideModel) {
        reportCashShow(model);
        if (needProtocol && !protocolCheckbox.isSelected()) {
            if (guideBubble == null) {
                guideBubble = new GuideBubble(context);
            }
            guideBubble.show(protocolCheckbox);
            return;
        }
        if (signGuideModel != null && !TextUtils.isEmpty(signGuideModel.getTitle() )) {
            // The dialog needs a FragmentManager; from any other context the guide is skipped and
            // control falls through to dismissSignGuide.
            if (getContext() instanceof FragmentActivity) {
                // The dialog title is a fixed prefix followed by the fee string as given, for
                // example the prefix plus "¥12.5".
                String title = "直接支付" + model.mPayFee;
                WithoutCodeGuideDialog withoutCodeGuideDialog = new WithoutCodeGuideDialog();
                withoutCodeGuideDialog.setData(signGuideModel, title, new WithoutCodeGuideCallback(this, signGuideModel, withoutCodeGuideDialog));
                withoutCodeGuideDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "WithoutCodeGuideDialog");
                reportSignGuide("kf_pay_end_pay_popop_sw", signGuideModel);
                return;
            }
        }
        dismissSignGuide();
    }

    /**
     * Action 1 starts signing and hands over a dismiss action bound to the dialog. Any other value
     * skips signing and emits a false pay intent.
     */
    void showSignGuideDialog(SignGuideModel signGuideModel, WithoutCodeGuideDialog dialog, int action) {
        if (action == 1) {
            SignGuideHelper.INSTANCE.doSign(getContext(), signGuideModel, new BottomDialogDismissAction(this, dialog));
        } else {
            dismissSignGuide();
        }
    }

    private void dismissSignGuide() {
        emitPayState(false);
    }

    void emitPayState(boolean isPay) {
        // The field is read once into a local, so the null check and the onNext call use the same
        // subject.
        PublishSubject<PayEvent> s = publishSubject;
        if (s != null) {
            s.onNext(new PayEvent.SignAndPayIntent(isPay));
        }
    }

    /**
     * Both this and reportCashHidden send event kf_pay_payIt_ck; cash_show_status is 1 here and 2
     * there. The reported channel is the last one with pay type 1, not the first.
     */
    void reportCashShow(UniversalViewModel model) {
        UniversalPayItemModel currentItemModel = null;
        if (model.paychannelsModel != null) {
            for (UniversalPayItemModel itemModel : model.paychannelsModel) {
                if (itemModel.getPayType() == 1) {
                    currentItemModel = itemModel;
                }
            }
        }
        Map<String, Object> reportMaps = new HashMap<>();
        reportMaps.put("page", "pay");
        if (payParams != null) {
            reportMaps.put("order_id", payParams.oid);
            reportMaps.put("business_id", payParams.bid);
        }
        if (currentItemModel != null) {
            if (!TextUtils.isEmpty(currentItemModel.realNameStatus)) {
                reportMaps.put("realname_status", currentItemModel.realNameStatus);
            }
            reportMaps.put("pay_channel", currentItemModel.id);
            reportMaps.put("status", currentItemModel.needSign);
        }
        reportMaps.put("cash_show_status", 1);
        // detail_id is 2008 when any fee item has rank 2008, and 0 otherwise, including when the
        // fee list is null.
        int detailId = 0;
        if (model.mTotalFeeList != null) {
            for (UniversalViewModel.FeeItemModel fee : model.mTotalFeeList) {
                if (fee.feeRank == 2008) {
                    detailId = fee.feeRank;
                }
            }
        }
        reportMaps.put("detail_id", detailId);
        TrackHelper.track("kf_pay_payIt_ck", reportMaps);
    }

    @Override
    public void showLoading(IUniversalPayView.Action action, String confirmBtnText) {
        this.action = action;
        // A pay-button click keeps the current price and discount on screen. Any other action
        // blanks them and shows the bill-loading text.
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showLoadingState(viewModel != null ? viewModel.mPayFee : "",
                    viewModel != null ? viewModel.mDiscount : "", "");
        } else {
            showLoadingState("", "", context.getString(R.string.bill_loading));
        }

    }

    @Override
    public void showErrorView(ErrorMessage error) {
        // The button is always disabled with the error text first. The whole bar is hidden only
        // when the error carries a confirm button with both text and a listener.
        showDisabledButton("", "", context.getString(R.string.bill_error));
        if (error != null && error.confirmBtn != null) {
            String buttonText = error.confirmBtn.text;
            View.OnClickListener listener = error.confirmBtn.listener;
            if (!TextUtils.isEmpty(buttonText) && listener != null) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void showErrorDialog(ErrorMessage errorMessage) {
        if (guideBubble != null) {
            guideBubble.dismiss();
        }
        showErrorView(errorMessage);
    }

    @Override
    public void showSuccess() {
        setVisibility(GONE);
    }

    @Override
    public void showContent() {
        showPayButton(viewModel != null ? viewModel.mPayFee : "",
                viewModel != null ? viewModel.mDiscount : "");
        setVisibility(VISIBLE);
    }

    @Override
    public void setCashText(String cashStr) {
        // Visibility changes only on a transition: visible with empty text becomes GONE, and GONE
        // with text becomes VISIBLE. The text is set in every case, highlighted with the FFD843
        // color resource.
        if (cashView.getVisibility() == VISIBLE && TextUtils.isEmpty(cashStr)) {
            cashView.setVisibility(GONE);
        } else if (cashView.getVisibility() == GONE && !TextUtils.isEmpty(cashStr)) {
            cashView.setVisibility(VISIBLE);
        }
        cashView.setText(HighlightUtil.highlight(
                cashStr, context.getResources().getColor(R.color.color_FFD843)));
    }

    private void showLoadingState(String priceWithSymbol, String discount, String defaultMsg) {
        hideGuideBubble();
        // An empty message leaves defaultView as it was, so an earlier message can stay visible.
        if (!"".equals(defaultMsg)) {
            defaultView.setText(defaultMsg);
            defaultView.setVisibility(VISIBLE);
        }
        payButton.setVisibility(GONE);
        payLoadingView.setVisibility(VISIBLE);
        setPriceAndDiscount(priceWithSymbol, discount);
        ((AnimationDrawable) payLoadingView.getDrawable()).start();
        if (viewModel != null && viewModel.mPayModel != null) {
            // Marking the model as loading makes a later update() with the same model redraw the
            // loading state instead of the pay button.
            viewModel.mPayModel.payType = 3;
        }
    }

    private void showPayButton(String priceWithSymbol, String discount) {
        defaultView.setVisibility(GONE);
        payLoadingView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        setPriceAndDiscount(priceWithSymbol, discount);
        // Only the loading marker is cleared back to 1; a disabled state of 2 is left as it is.
        if (viewModel != null && viewModel.mPayModel != null && viewModel.mPayModel.payType == 3) {
            viewModel.mPayModel.payType = 1;
        }
    }

    private void showDisabledButton(String priceWithSymbol, String discount, String defaultMsg) {
        hideGuideBubble();
        if (!"".equals(defaultMsg)) {
            defaultView.setText(defaultMsg);
            defaultView.setVisibility(VISIBLE);
        }
        payLoadingView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        // The button stays visible but disabled, and it keeps any listener it had.
        payButton.setEnabled(false);
        setPriceAndDiscount(priceWithSymbol, discount);
    }

    private void setPriceAndDiscount(String priceWithSymbol, String discount) {
        // The price string goes to HighlightUtil.highlightWithNumber with fixed arguments 0, 1,
        // 36, 36 and null; the discount is set as plain text.
        SpannableStringBuilder string = HighlightUtil.highlightWithNumber(priceWithSymbol
                , 0.f, 1.f, 36, 36, null);
        priceView.setText(string);
        discountView.setText(discount);
    }

    @Override
    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    public void setPayBtn(String text) {
        payButton.setText(text);
    }

    @Override
    public void showConfirmArrival() {
        confirmArrivalView.setVisibility(VISIBLE);
        priceView.setVisibility(GONE);
        discountView.setVisibility(GONE);
        cashView.setVisibility(GONE);
        payButton.setVisibility(GONE);
        hideGuideBubble();
        payLoadingView.setVisibility(GONE);
        defaultView.setVisibility(GONE);
    }

    private void hideGuideBubble() {
        if (bubbleListener != null) {
            bubbleListener.hideGuideBubble();
        }
    }

    @Override
    public void setPublishSubject(PublishSubject<PayEvent> subject) {
        this.publishSubject = subject;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The body is empty.
     */
    @Override
    public void setViewEnabled(boolean isEnabled) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.month_pay_protocol_content) {
            // With an empty URL the tap is ignored. Otherwise the page opens with SINGLE_TOP and
            // the package name resolved for this context.
            if (!TextUtils.isEmpty(protocolUrl)) {
                WebActivityIntent intent = new WebActivityIntent();
                intent.setWebUrl(protocolUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setPackage(com.didichuxing.security.safecollector.PackageResolver.getPackageName(context));
                context.startActivity(intent);
            }
        } else if (id == R.id.month_pay_protocol_checkbox) {
            if (guideBubble != null) {
                guideBubble.dismiss();
            }
            // The selected state of the checkbox is the only record of agreement; handleSignGuide
            // reads it on each pay tap, and the new state is tracked as 1 or 0.
            protocolCheckbox.setSelected(!protocolCheckbox.isSelected());
            Map<String, Object> reportMaps = new HashMap<>();
            reportMaps.put("authorization_status", protocolCheckbox.isSelected() ? 1 : 0);
            TrackHelper.track("fin_pay_xzyf_cashier_policy_selectbox_ck", reportMaps);
        }
    }
    /**
     * Emits a false pay intent before tracking, then sends the same fields as reportCashShow but
     * with cash_show_status 2.
     */
    void reportCashHidden(UniversalViewModel model) {
        dismissSignGuide();

        UniversalPayItemModel currentItemModel = null;
        if (model.paychannelsModel != null) {
            for (UniversalPayItemModel itemModel : model.paychannelsModel) {
                if (itemModel.getPayType() == 1) {
                    currentItemModel = itemModel;
                }
            }
        }
        Map<String, Object> reportMaps = new HashMap<>();
        reportMaps.put("page", "pay");
        if (payParams != null) {
            reportMaps.put("order_id", payParams.oid);
            reportMaps.put("business_id", payParams.bid);
        }
        if (currentItemModel != null) {
            if (!TextUtils.isEmpty(currentItemModel.realNameStatus)) {
                reportMaps.put("realname_status", currentItemModel.realNameStatus);
            }
            reportMaps.put("pay_channel", currentItemModel.id);
            reportMaps.put("status", currentItemModel.needSign);
        }
        reportMaps.put("cash_show_status", 2);
        int detailId = 0;
        if (model.mTotalFeeList != null) {
            for (UniversalViewModel.FeeItemModel fee : model.mTotalFeeList) {
                if (fee.feeRank == 2008) {
                    detailId = fee.feeRank;
                }
            }
        }
        reportMaps.put("detail_id", detailId);
        TrackHelper.track("kf_pay_payIt_ck", reportMaps);
    }

    /**
     * Reports that the free-code bubble was shown. The guide model must be non-null.
     */
    public void reportBubbleShow(SignGuideModel signGuideModel) {
        reportSignGuide("kf_pay_end_freecode_bubble_sw", signGuideModel);
    }

    public void reportBubbleClosed(SignGuideModel signGuideModel) {
        reportSignGuide("kf_pay_end_freecode_bubble_ck", signGuideModel);
    }

    /**
     * Dereferences signGuideModel without a check, so every caller must pass a non-null guide.
     */
    private void reportSignGuide(String event, SignGuideModel signGuideModel) {
        Map<String, Object> reportMaps = new HashMap<>();
        reportMaps.put("is_allowance", signGuideModel.isAllowance());
        reportMaps.put("pay_channel", signGuideModel.getPayChannel());
        TrackHelper.track(event, reportMaps);
    }
}
