/*
 * Shows the channels and auto-pay switch that a SignPresenter fetches, and turns taps into
 * presenter calls. onCreate reads the parameters from the intent, builds the presenter with this
 * page as its view, and asks for the status of parms.bindType. onSignStatus then rebuilds one row
 * per shown channel and sets up the switch. Subclasses can override isSilence and shows to keep
 * the page open or to hide channels. The state line serves as both the loading text and the error
 * text, while toasts carry one-off messages.
 */
package com.didi.payment.sign.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.R;
import com.didi.payment.sign.callback.SignContract;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.payment.sign.signflow.SignPresenter;
import com.didi.sdk.util.ToastHelper;

/**
 * The auto-pay (withhold) sign list: each channel's contract with a button to turn it on or off,
 * and the auto-pay switch. The page stays open while a channel's app signs.
 */
public class SignListActivity extends AppCompatActivity implements SignContract.View {
    /**
     * open writes the parameters under this key and onCreate reads them back from it, so a page
     * opened any other way starts with default parameters.
     */
    static final String EXTRA_PARMS = "kf_sign_parms";

    protected KFSignParms parms;
    protected SignPresenter presenter;
    private TextView state;
    private LinearLayout list;
    private CheckBox autoPay;

    public static void start(Context context, KFSignParms parms) {
        open(context, SignListActivity.class, parms);
    }

    /**
     * Takes any page class, so a subclass of this page is opened with the same extra and reads it
     * the same way in onCreate.
     */
    static void open(Context context, Class<? extends Activity> page, KFSignParms parms) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_PARMS, parms);
        // An application or service context has no task to put the page in, so it needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context opens the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the page stays open once the channel's app takes over. */
    protected boolean isSilence() {
        return true;
    }

    /** Whether the page lists this channel. */
    protected boolean shows(SignInfo info) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_sign_list_activity);
        state = findViewById(R.id.sign_state);
        list = findViewById(R.id.sign_list);
        autoPay = findViewById(R.id.sign_auto_pay);
        // A missing extra falls back to a fresh KFSignParms, so the presenter and the bindType
        // reads never see null parameters.
        parms = (KFSignParms) getIntent().getSerializableExtra(EXTRA_PARMS);
        if (parms == null) {
            parms = new KFSignParms();
        }
        // isSilence is read only once, here, so the presenter keeps the value the page had when it
        // was created.
        presenter = new SignPresenter(this, parms, isSilence());
        // The loading text stays until onSignStatus hides it or showError replaces it.
        showLoading(getString(R.string.wallet_toast_loading_wait));
        presenter.fetchSignStatus(parms.bindType);
    }

    @Override
    public void onSignStatus(SignStatus status) {
        hideLoading();
        // The rows are rebuilt from scratch on every status, so a repeated status never leaves
        // duplicate rows.
        list.removeAllViews();
        if (status.signList != null) {
            for (SignInfo info : status.signList) {
                if (shows(info)) {
                    list.addView(row(info));
                }
            }
        }
        final AutoPayInfo info = status.autoPayInfo;
        // The listener comes off before setChecked, otherwise applying the status would itself
        // call setAutoPay. It goes back on afterwards, bound to this status's info.
        autoPay.setOnCheckedChangeListener(null);
        // A status without auto-pay info hides the switch entirely.
        autoPay.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info != null) {
            autoPay.setText(info.title);
            autoPay.setChecked(!info.closed);
            autoPay.setOnCheckedChangeListener((button, checked) -> presenter.setAutoPay(info, checked));
        }
    }

    private View row(final SignInfo info) {
        // Only status 1 counts as signed. Any other value shows the channel as unsigned with a
        // sign button.
        boolean signed = info.status == 1;
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(this);
        name.setText(getString(signed ? R.string.sign_status_signed : R.string.sign_status_unsigned, info.name));
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button action = new Button(this);
        action.setText(signed ? R.string.sign_action_cancel : R.string.sign_action_sign);
        action.setTag(info.channelId);
        // signed is captured when the row is built, so the button keeps this action until the next
        // status rebuilds the rows.
        action.setOnClickListener(v -> {
            if (signed) {
                presenter.cancelSign(info.channelId);
            } else {
                presenter.sign(info, parms.bindType);
            }
        });
        row.addView(action);
        return row;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    /**
     * The state line has nothing to cancel, so cancelable has no effect here.
     */
    @Override
    public void showLoading(String msg, boolean cancelable) {
        state.setText(msg);
        state.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        state.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // An empty message falls back to the general network-failure text. The error stays visible
        // until a later status hides it.
        state.setText(TextUtils.isEmpty(msg) ? getString(R.string.wallet_toast_network_failed) : msg);
        state.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.showShortInfo(this, TextUtils.isEmpty(msg) ? getString(R.string.wallet_toast_network_failed) : msg);
    }

    @Override
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
