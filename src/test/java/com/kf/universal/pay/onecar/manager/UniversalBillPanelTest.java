/*
 * Exercises the bill card that UniversalBillManager fills from /universal/getBillDetail. Each test
 * seeds an order fee with PayRoutes, opens the bill for that order id, and waits until the
 * interceptor has recorded either a loaded bill or a failure. The interceptor is the shared sink:
 * onBill appends to bills, onBillFail counts failures, and intercept(Intent) starts the requested
 * page from the host so the started intent can be inspected. The tests then read the card's
 * visible texts and the visibility of its views.
 */
package com.kf.universal.pay.onecar.manager;

import static com.kf.universal.PayTestSupport.texts;
import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.FusionWebActivity;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillManager;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillDetailView;
import com.kf.universal.pay.sdk.method.model.BillInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class UniversalBillPanelTest {
    private BackendStandIn server;
    private FragmentActivity host;
    private UniversalPayBillDetailView card;
    private final List<BillInfo> bills = new ArrayList<>();
    private int failures;

    private final IUniversalBillPresenter.Interceptor interceptor = new IUniversalBillPresenter.Interceptor() {
        @Override
        public void intercept(Intent intent) {
            // as the host page does: it opens the page the bill asks for
            host.startActivity(intent);
        }

        // Intents that come with a request code are ignored; no test here expects one.
        @Override
        public void intercept(Intent intent, int requestCode) {
        }

        @Override
        public void onBill(BillInfo bill) {
            bills.add(bill);
        }

        @Override
        public void onBillFail() {
            failures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        card = new UniversalPayBillDetailView(host);
        host.setContentView(card);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets only the order id. The interceptor is installed before doGetBillDetail so that the
     * first load's callback reaches bills or failures.
     */
    private IUniversalBillManager openBill(String orderId) {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = orderId;
        IUniversalBillManager manager = new UniversalBillManager(host, params, card);
        manager.getPresenter().setInterceptor(interceptor);
        manager.doGetBillDetail();
        return manager;
    }

    @Test
    public void showsTheOrdersTotalAndExpandsToTheFareItIsMadeOf() throws Exception {
        // A fee of 2350 is expected to show as 23.50, and the request must carry oid o-7.
        PayRoutes.setOrderFee(server, "o-7", 2350);
        openBill("o-7");
        waitFor(() -> bills.size() == 1);
        assertEquals("o-7", server.received("/universal/getBillDetail").get(0).param("oid"));

        List<String> shown = texts(card, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Total") && shown.contains("23.50"));
        // Collapsed, the card shows the total but not the fare line. The expand view toggles the
        // breakdown, shows the fee-question row and hides the divider, and a second tap restores
        // the divider.
        assertTrue(shown.toString(), !shown.contains("Trip fare"));
        View expand = card.findViewById(R.id.universal_pay_bill_expand_view);
        assertEquals(View.VISIBLE, expand.getVisibility());

        expand.performClick();
        shown = texts(card, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Trip fare"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_fee_question).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.universal_pay_bill_divider).getVisibility());

        expand.performClick();
        assertTrue("a second tap folds the detail back", !texts(card, new ArrayList<>()).contains("Trip fare"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.universal_pay_bill_divider).getVisibility());
    }

    @Test
    public void theFeeQuestionOpensItsPageInTheAppsWebPage() throws Exception {
        PayRoutes.setOrderFee(server, "o-9", 4100);
        openBill("o-9");
        waitFor(() -> bills.size() == 1);
        card.findViewById(R.id.universal_pay_bill_expand_view).performClick();
        // The fee-question row is tapped after expanding. Its intent goes to the interceptor,
        // which starts it on the host.
        card.findViewById(R.id.layout_fee_question).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        // The intent must resolve to a registered activity. Opening FusionWebActivity with it must
        // load the fee-question URL carrying oid o-9 and surcharge_from=billCard.
        assertNotNull(host.getPackageManager().resolveActivity(started, 0));
        FusionWebActivity page = Robolectric.buildActivity(FusionWebActivity.class, started).setup().get();
        assertEquals("https://pay.service.example/fee/question?oid=o-9&surcharge_from=billCard",
                shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aBillThatFailsToLoadOffersARefreshThatLoadsItAgain() throws Exception {
        // No fee is seeded for o-8, and the test expects one failure. The card then has no bill
        // root, and its first child is a view showing the refresh text.
        openBill("o-8");
        waitFor(() -> failures == 1);
        assertNull(card.findViewById(R.id.universal_pay_bill_root));
        View refresh = card.getChildAt(0);
        assertTrue(texts(refresh, new ArrayList<>()).contains(host.getString(R.string.universal_pay_bill_refresh)));

        // Seeding 990 before the refresh tap lets the second load succeed: 990 shows as 9.90, and
        // the server has seen two bill requests.
        PayRoutes.setOrderFee(server, "o-8", 990);
        refresh.performClick();
        waitFor(() -> bills.size() == 1);
        assertNotNull(card.findViewById(R.id.universal_pay_bill_root));
        assertTrue(texts(card, new ArrayList<>()).contains("9.90"));
        assertEquals(2, server.received("/universal/getBillDetail").size());
    }
}
