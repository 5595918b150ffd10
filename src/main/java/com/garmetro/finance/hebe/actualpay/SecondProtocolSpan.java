/*
 * A clickable text span bound to one agreement and to the identity-verify fragment. A tap opens
 * the agreement's url in a web activity started through the fragment, then records a tracking
 * event. When drawn, the span keeps the link colour and drops the underline.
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

/**
 * Clickable span that opens an agreement's URL in a web page and records the tap.
 */
class SecondProtocolSpan extends ClickableSpan {
    final IdentityVerifyFragment fragment;
    final HebePayParams.Protocol protocol;

    SecondProtocolSpan(IdentityVerifyFragment fragment, HebePayParams.Protocol protocol) {
        this.fragment = fragment;
        this.protocol = protocol;
    }

    @Override
    public void onClick(View widget) {
        // Fast repeat taps are dropped so the same page is not opened twice.
        if (ClickUtils.isFastClick()) return;

        // The intent is built from the fragment's activity field, which must be non-null when the
        // span is tapped.
        Intent intent = new Intent(fragment.activity, FusionWebActivity.class);
        intent.putExtra("url", protocol.url);
        fragment.startActivity(intent);

        // The event is logged only after the page has been started, and never for a dropped fast
        // tap.
        TrackUtil2.trackEvent("fin_pay_xzyf_idverify_contract_ck");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the link colour with no underline; the colour span added by the fragment sets the
        // visible colour.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
