/*
 * Clickable span inside the identity screen's agreement text. It opens the protocol's url in a web
 * activity and keeps the link colour without underline.
 */
package com.garmetro.finance.hebe.actualpay;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.util.ClickUtils;
import com.garmetro.finance.hebe.util.TrackUtil2;

class ProtocolSpan extends ClickableSpan {
    final IdentityVerifyFragment fragment;
    final HebePayParams.Protocol protocol;

    ProtocolSpan(IdentityVerifyFragment fragment, HebePayParams.Protocol protocol) {
        this.fragment = fragment;
        this.protocol = protocol;
    }

    @Override
    public void onClick(View widget) {
        // A fast repeat tap returns before anything starts, so only one web page opens.
        if(ClickUtils.isFastClick()){
            return;
        }

        Intent intent = new Intent(fragment.activity, FusionWebActivity.class);
        intent.putExtra("url", protocol.url);
        // Launched through the fragment, so the fragment must still be attached, or
        // Fragment.startActivity throws IllegalStateException.
        fragment.startActivity(intent);

        TrackUtil2.trackEvent("fin_pay_xzyf_idverify_contract_ck");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the paint's link colour but drops the underline that ClickableSpan draws by
        // default.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
