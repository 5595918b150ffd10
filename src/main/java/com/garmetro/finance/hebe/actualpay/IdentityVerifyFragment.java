/*
 * Collects a name and an ID number and shows a pay button labelled with the actual amount. It also
 * builds an agreement line from the business-info JSON, and on a tap it sends both values to
 * ContractApi.verifyIdentity. newInstance packs the amount and JSON into fragment arguments,
 * onCreate unpacks them, and onViewCreated builds the views, so the fields are set before
 * initViews reads them. The loading animation is switched on before the request and switched off
 * by VerifyCallback, which calls setLoading from outside this class.
 */
package com.garmetro.finance.hebe.actualpay;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.ContractApi;
import com.garmetro.finance.hebe.util.ClickUtils;
import com.garmetro.finance.hebe.MainViewEvent;
import com.garmetro.finance.hebe.util.TrackUtil2;

public class IdentityVerifyFragment extends BaseContractFragment implements View.OnClickListener {
    private static final int LOADING_ON = 0;
    private static final int LOADING_OFF = 1;
    EditText nameEditText;
    private EditText identifyEditText;
    private ImageView loadingImageView;
    private long actualAmount;
    /**
     * Raw JSON string, parsed by Gson into HebePayParams.BizInfo each time initViews runs.
     */
    private String bizInfo;

    /**
     * These argument keys must match the ones read in onCreate, because fragment arguments survive
     * recreation of the fragment and plain fields do not.
     */
    public static IdentityVerifyFragment newInstance(long actualAmount, String bizInfo) {
        Bundle args = new Bundle();
        args.putLong("actual_amount", actualAmount);
        args.putString("biz_info", bizInfo);
        IdentityVerifyFragment fragment = new IdentityVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: a zero amount and null JSON.
        if (getArguments() != null) {
            actualAmount = getArguments().getLong("actual_amount");
            bizInfo = getArguments().getString("biz_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hebe_fragment_actual, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackUtil2.trackEvent("fin_pay_xzyf_idverify_pay_sw");
        initViews(view);
    }

    private void initViews(View view) {
        HebePayParams.BizInfo bizInfoEntity = new Gson().fromJson(bizInfo, HebePayParams.BizInfo.class);
        View contentLayout = view.findViewById(R.id.content_layout);
        view.findViewById(R.id.hebe_agree_close).setOnClickListener(this);
        nameEditText = view.findViewById(R.id.name_editText);
        identifyEditText = view.findViewById(R.id.identify_editText);
        nameEditText.setOnFocusChangeListener(new RealNameFocusListener(this));
        identifyEditText.setOnFocusChangeListener(new IdNoFocusListener(this));
        TextView openTextView = view.findViewById(R.id.open_textView);
        loadingImageView = view.findViewById(R.id.loading_imageView);
        // Any exception from the title logic is printed and swallowed, so the button keeps its
        // layout text and the rest of setup continues.
        try {
            if (TextUtils.isEmpty(bizInfoEntity.sdkButtonTitle)) {
                openTextView.setText(getResources().getString(R.string.hebe_actual_open, MainViewEvent.formatAmount((int) actualAmount)));
            } else {
                // Only the literal token %1s is replaced, with no String.format, and every
                // occurrence is replaced: "Pay %1s now" becomes "Pay ", then the formatted amount,
                // then " now".
                if (bizInfoEntity.sdkButtonTitle.contains("%1s")) {
                    openTextView.setText(bizInfoEntity.sdkButtonTitle.replace("%1s", MainViewEvent.formatAmount((int) actualAmount)));
                } else {
                    openTextView.setText(bizInfoEntity.sdkButtonTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        openTextView.setOnClickListener(this);
        // Posted so the runnable runs later on the UI thread, after the current layout pass, when
        // the views are attached.
        contentLayout.post(new RequestNameFocusRunnable(this));

        String sdkAgreementTitle = bizInfoEntity.sdkAgreementTitle;
        // The agreement line is built only when there is a title and at least one agreement;
        // otherwise protocol_textView keeps its layout content.
        if (!TextUtils.isEmpty(sdkAgreementTitle) && bizInfoEntity.agreements != null && bizInfoEntity.agreements.size() != 0) {
            TextView protocolTextView = view.findViewById(R.id.protocol_textView);
            protocolTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            protocolTextView.setHighlightColor(Color.TRANSPARENT);
            // LinkMovementMethod routes taps in the text to its clickable spans, and the
            // transparent highlight color hides the tap highlight.
            protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
            StringBuilder protocolBuilder = new StringBuilder(sdkAgreementTitle);
            int protocolSize = bizInfoEntity.agreements.size();
            // Names are appended straight after the title, and with two or more agreements a line
            // break follows only the first name, so names A, B and C give title+A+"\n"+B+C.
            for (int i = 0; i < protocolSize; i++) {
                final HebePayParams.Protocol protocol = bizInfoEntity.agreements.get(i);
                if (protocolSize > 1 && i == 0) {
                    protocolBuilder.append(protocol.name);
                    protocolBuilder.append("\n");
                } else {
                    protocolBuilder.append(protocol.name);
                }
            }
            // The extra trailing space lies outside every span.
            SpannableString spannableString = new SpannableString(protocolBuilder.toString() + " ");
            if (bizInfoEntity.agreements.size() > 0) {
                final HebePayParams.Protocol protocol = bizInfoEntity.agreements.get(0);
                // indexOf takes the first match, so a name that also appears in the title gets its
                // span there; with title "Read " and names "A1" and "B22" the spans cover 5..7 and
                // 8..11.
                int start = protocolBuilder.toString().indexOf(protocol.name);
                int end = start + protocol.name.length();
                spannableString.setSpan(new ProtocolSpan(this, protocol), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE01A2")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Only the first two agreements get spans; any further names stay plain text.
            if (bizInfoEntity.agreements.size() > 1) {
                final HebePayParams.Protocol protocol = bizInfoEntity.agreements.get(1);
                int start = protocolBuilder.toString().indexOf(protocol.name);
                int end = start + protocol.name.length();
                spannableString.setSpan(new SecondProtocolSpan(this, protocol), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE01A2")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            protocolTextView.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the host activity is gone, finishing or destroyed, or once the
        // fragment is detached.
        if (activity == null || activity.isFinishing()||activity.isDestroyed()||isDetached()){
            return;
        }
        // Debounces repeated taps so only one request or close runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.hebe_agree_close) {
            // Finishes the activity first, then sets the exit animation, then tells the SDK to
            // close.
            activity.finish();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            HebeSdk.getInstance().close();
        } else if (id == R.id.open_textView) {
            String name = nameEditText.getText().toString();
            String idNo = identifyEditText.getText().toString();
            // If either field is empty, the tap does nothing and gives no feedback.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNo)) {
                TrackUtil2.trackEvent("fin_pay_xzyf_idverify_applybutton_ck");
                // The indicator turns on before the request is sent, and VerifyCallback hides it
                // again.
                setLoading(LOADING_ON);
                ContractApi.getInstance().verifyIdentity(name, idNo, new VerifyCallback(this));
            }
        }
    }

    /**
     * LOADING_ON shows the image and starts its animation, and any other value hides it and stops
     * it; the image's drawable must be an AnimationDrawable, or the cast throws.
     */
    void setLoading(int action) {
        if (action == LOADING_ON) {
            loadingImageView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingImageView.getDrawable()).start();
        } else {
            loadingImageView.setVisibility(View.GONE);
            ((AnimationDrawable) loadingImageView.getDrawable()).stop();
        }
    }
}
