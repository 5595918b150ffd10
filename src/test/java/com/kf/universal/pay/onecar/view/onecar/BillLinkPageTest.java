/*
 * Checks that the prepay explanation link on the bill detail card opens the hybrid web activity,
 * and that the page loads the bill's URL with surcharge_from=billCard added. The card is bound to
 * a bill with only prepareExplain set, then expanded, and its explain entry is clicked. The intent
 * the host started is resolved and used to build the web activity whose last loaded URL is read.
 */
package com.kf.universal.pay.onecar.view.onecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.FusionWebActivity;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.ExplainInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillLinkPageTest {

    @Test
    public void theBillsPrepayLinkOpensTheWebPageThatLoadsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UniversalPayBillDetailView card = new UniversalPayBillDetailView(host);
        host.setContentView(card);
        BillInfo bill = new BillInfo();
        bill.prepareExplain = new ExplainInfo();
        bill.prepareExplain.text = "Prepaid 10.00";
        bill.prepareExplain.url = "https://pay.service.example/prepay/explain?oid=o-3";
        card.bindBill(bill);

        // The explain entry sits in the collapsed part of the card, so the card is expanded first.
        card.findViewById(R.id.universal_pay_bill_expand_view).performClick();
        card.findViewById(R.id.universal_prepay_bill_explain).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        // Resolving proves the web activity is declared in the manifest, not only named in the
        // intent.
        assertNotNull(host.getPackageManager().resolveActivity(started, 0));
        assertEquals(FusionWebActivity.class.getName(), started.getComponent().getClassName());
        FusionWebActivity page = Robolectric.buildActivity(FusionWebActivity.class, started).setup().get();
        // The existing oid query is kept and the new parameter is joined with & rather than a
        // second ?.
        assertEquals("https://pay.service.example/prepay/explain?oid=o-3&surcharge_from=billCard",
                shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
