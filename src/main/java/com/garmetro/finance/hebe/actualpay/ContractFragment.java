/*
 * Screen that offers an auto-pay contract with four actions: close, skip, open and view the
 * agreement. Close and skip finish the host activity with a bottom-out exit and report to the
 * SDK's contract callback. Open depends on the stored contract status. When it is "1", it fires a
 * status query, closes and reports onOpen. Otherwise it queries the status with a
 * PayResultCallback and waits for the result. The protocol action opens the agreement page in a
 * web activity.
 */
package com.garmetro.finance.hebe.actualpay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.ContractApi;
import com.garmetro.finance.hebe.util.ClickUtils;
import com.garmetro.finance.hebe.util.DeviceUtils;
import com.garmetro.finance.hebe.util.TrackUtil2;

public class ContractFragment extends BaseContractFragment implements View.OnClickListener {

    /**
     * Holds the agreement text view so setProtocolSpan can colour it after bindViews runs.
     */
    private TextView protocolTextView;

    public static ContractFragment newInstance() {
        return new ContractFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hebe_fragment_contract, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged each time the view is created, so recreating the view logs it again.
        TrackUtil2.trackEvent("fin_pay_xzyf_yfautopay_sw");
        bindViews(view);
        // Must run after bindViews, because it writes into protocolTextView.
        setProtocolSpan();
    }

    private void bindViews(View view){

        view.findViewById(R.id.hebe_agree_close).setOnClickListener(this);
        view.findViewById(R.id.pause_textView).setOnClickListener(this);

        TextView open = view.findViewById(R.id.open_textView);
        // With no contract info, the label keeps its layout default text; status "1" and any other
        // status pick different strings.
        if (HebeSdk.getInstance().getContractInfo() != null) {
            if (TextUtils.equals(HebeSdk.getInstance().getContractInfo().getOpenStatus(), "1")) {
                open.setText(getResources().getString(R.string.hebe_contract_open));
            } else {
                open.setText(getResources().getString(R.string.hebe_contract_open_));
            }
        }
        open.setOnClickListener(this);
        view.findViewById(R.id.protocol_textView).setOnClickListener(this);
        protocolTextView = view.findViewById(R.id.protocol_textView);
    }

    /**
     * Colours the agreement string from the prefix's length to its end. This assumes the agreement
     * string starts with the prefix text. The prefix must be no longer than the agreement string,
     * or setSpan throws.
     */
    private void setProtocolSpan() {
        String preText = activity.getResources().getString(R.string.hebe_contract_prefix);
        String protocolString = activity.getResources().getString(R.string.hebe_contract_protocol);
        SpannableString spannableString = new SpannableString(protocolString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE01A2")),
                preText.length(), protocolString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hebe_agree_close) {
            // Finish, then callback, then overridePendingTransition. The transition call has to
            // come right after finish so it sets the exit animation.
            activity.finish();
            HebeSdk.getInstance().getContractCallback().onClose();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
        } else if (id == R.id.pause_textView) {
            activity.finish();
            HebeSdk.getInstance().getContractCallback().onSkip();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            TrackUtil2.trackEvent("fin_pay_xzyf_yfautopay_skipbutton_ck");
        } else if (id == R.id.open_textView) {
            // A fast repeat tap is ignored, which keeps a second status query or a second onOpen
            // from firing.
            if(ClickUtils.isFastClick()){
                return;
            }
            TrackUtil2.trackEvent("fin_pay_xzyf_yfautopay_openbutton_ck");
            // As in bindViews, missing contract info is treated like a status other than "1".
            if (HebeSdk.getInstance().getContractInfo() != null
                    && "1".equals(HebeSdk.getInstance().getContractInfo().getOpenStatus())) {
                // A null callback means this query's result is not handled here. The screen closes
                // at once and reports "1" to the callback.
                ContractApi.getInstance().queryContractStatus(null);
                activity.finish();
                HebeSdk.getInstance().getContractCallback().onOpen("1");
                activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            } else {
                // Loading is hidden for this query, and PayResultCallback gets the result with
                // this fragment as its target.
                ContractApi.getInstance().setShowLoading(false);
                ContractApi.getInstance().queryContractStatus(new PayResultCallback(this));
            }
        } else if (id == R.id.protocol_textView) {
            if(ClickUtils.isFastClick()){
                return;
            }
            TrackUtil2.trackEvent("fin_pay_xzyf_yfautopay_contract_ck");
            Intent intent = new Intent(activity, FusionWebActivity.class);
            // Debuggable builds load the agreement from a test host. Release builds use the
            // production host. Both pass their address through DeviceUtils.appendChannelId.
            if(com.didi.onehybrid.ninetysixjwgertym.DebugEnvironment.isDebuggable(activity)){
                intent.putExtra("url",
                    DeviceUtils.appendChannelId("http://pay-web.example:9118"
                        + "/hebe?plantform=lorretro&hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF"));
            }else {
                intent.putExtra("url", DeviceUtils.appendChannelId("https://pay-web.example/hebe" + "?plantform=lorretro&hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF"));
            }
            startActivity(intent);
        }
    }

}
