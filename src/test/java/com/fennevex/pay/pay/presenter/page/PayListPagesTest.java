/*
 * Tests the card list and coupon list pages pushed on a PageStackManager over a plain host
 * activity. Each test feeds the page its data through onEvent, then clicks rows of the first
 * ListView found in the page's view. Results reported to the stack's listener are recorded as
 * request code, result code, data and finishSelf. Rows that need a web page start
 * FinPayWebActivity for a result, and the test reads the URL back from the started intent. A
 * result passed to the stack's onActivityResult is routed to the page pushed with that request
 * code.
 */
package com.fennevex.pay.pay.presenter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennevex.pay.pay.model.FinPayCardItem;
import com.fennevex.pay.pay.model.FinPayCouponInfo;
import com.fennevex.pay.pay.model.FinPayDiscount;
import com.fennevex.pay.pay.model.FinPayGetPayInfo;
import com.fennevex.pay.pay.model.pay.FinPayWebParams;
import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.page.PageEventListener;
import com.fennevex.pay.web.FinPayWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayListPagesTest {
    private Activity host;
    private PageStackManager stack;
    /**
     * Each entry holds the request code, the result code, the data intent and the finishSelf flag
     * of one onResult call; the onEvent calls are ignored.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        stack = new PageStackManager(host, new PageEventListener() {
            @Override
            public void onResult(PageController page, int requestCode, int resultCode, Intent data, boolean finishSelf) {
                results.add(new Object[]{requestCode, resultCode, data, finishSelf});
            }

            @Override
            public void onEvent(PageController page, int event, Object data) {
            }
        });
    }

    private static FinPayCardItem card(String id, int type, int status) {
        FinPayCardItem card = new FinPayCardItem();
        card.card_id = id;
        card.card_name = "Card " + id;
        card.card_type = type;
        card.card_status = status;
        return card;
    }

    /**
     * A depth-first search that returns the first ListView, so it works whatever the page's layout
     * around the list.
     */
    private static ListView list(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String nextWebUrl(int requestCode) {
        // getNextStartedActivityForResult consumes the start, so each call checks the next web
        // page opened, its request code and its URL.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FinPayWebActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return ((FinPayWebParams) started.intent.getSerializableExtra("didipay_extra_key_model")).url;
    }

    @Test
    public void theCardListChoosesUsableCardsAndSendsOthersToTheBindAndSignPages() {
        CardListPage page = new CardListPage();
        stack.push(page);
        FinPayGetPayInfo info = new FinPayGetPayInfo();
        // Four cards with statuses 1, 2 and 0, plus a type-2 card with no id; all four are shown
        // as rows.
        info.card_list = Arrays.asList(card("c1", 1, 1), card("c2", 1, 2), card("c3", 1, 0), card(null, 2, 0));
        info.extra_info = new FinPayGetPayInfo.ExtraInfo();
        info.extra_info.bindCardInfo = new FinPayGetPayInfo.BindCardInfo();
        info.extra_info.bindCardInfo.bind_card_url = "https://finpay-web.example/bind";
        info.extra_info.bindCardInfo.card_sign_url = "https://finpay-web.example/cardsign?from=list";
        page.onEvent(info);
        ListView rows = list(page.getView());
        assertEquals(4, rows.getAdapter().getCount());

        // Row 0 (status 1) is selected at once: the result has request code 4353 and carries the
        // card itself.
        rows.performItemClick(null, 0, 0);
        assertEquals(1, results.size());
        assertEquals(4353, results.get(0)[0]);
        assertEquals(CardListPage.RESULT_CARD_SELECTED, results.get(0)[1]);
        FinPayCardItem chosen = (FinPayCardItem) ((Intent) results.get(0)[2]).getSerializableExtra(CardListPage.KEY_CARD_SELECTED);
        assertEquals("c1", chosen.card_id);

        // Row 2 (status 0) reports nothing and opens no page.
        rows.performItemClick(null, 2, 2);
        assertEquals(1, results.size());
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        rows.performItemClick(null, 1, 1);
        // Row 1 (status 2) opens the sign URL with cardId=c2 added after its query, under request
        // code 0x3002.
        assertEquals("https://finpay-web.example/cardsign?from=list&cardId=c2", nextWebUrl(0x3002));
        rows.performItemClick(null, 3, 3);
        // Row 3, the type-2 card with no id, opens the bind URL as given, under request code
        // 0x3001.
        assertEquals("https://finpay-web.example/bind", nextWebUrl(0x3001));

        // the host hands the sign page's result back through the page stack
        stack.pushWithRequestCode(page, 0x3002);
        // A cancelled result gives no page result. Only RESULT_DONE reports RESULT_CARD_BOUND,
        // with finishSelf false, so the list stays open.
        stack.onActivityResult(0x3002, Activity.RESULT_CANCELED, null);
        assertEquals(1, results.size());
        stack.onActivityResult(0x3002, FinPayWebActivity.RESULT_DONE, null);
        assertEquals(CardListPage.RESULT_CARD_BOUND, results.get(1)[1]);
        assertFalse((Boolean) results.get(1)[3]);
    }

    @Test
    public void theCouponListReturnsTheChosenCouponOrNoCouponAndSkipsUnusableOnes() {
        CouponListPresenter page = new CouponListPresenter("order-1");
        stack.push(page);
        FinPayCouponInfo info = new FinPayCouponInfo();
        // A discount with no unique_id; choosing it yields a selection marked notUseCoupon.
        FinPayDiscount none = new FinPayDiscount();
        none.status = "1";
        FinPayDiscount usable = new FinPayDiscount();
        usable.unique_id = "d1";
        usable.title = "Trip coupon";
        usable.amount_text = "-3.00";
        usable.status = "1";
        FinPayDiscount expired = new FinPayDiscount();
        expired.unique_id = "d2";
        expired.title = "Old coupon";
        // Status "0" makes this row unusable, so clicking it reports nothing.
        expired.status = "0";
        // All three rows are listed, the unusable one included.
        info.discount_list = new ArrayList<>(Arrays.asList(none, usable, expired));
        page.onEvent(info);
        ListView rows = list(page.getView().getView());
        assertEquals(3, rows.getAdapter().getCount());

        rows.performItemClick(null, 2, 2);
        assertTrue(results.isEmpty());

        // Choosing the usable coupon reports request code 4356 with ACTION_SELECT; the coupon
        // comes back marked selected "1" and notUseCoupon false.
        rows.performItemClick(null, 1, 1);
        FinPayDiscount chosen = (FinPayDiscount) ((Intent) results.get(0)[2]).getSerializableExtra(CouponListPresenter.KEY_COUPON_SELECTED);
        assertEquals(4356, results.get(0)[0]);
        assertEquals(CouponListPresenter.ACTION_SELECT, results.get(0)[1]);
        assertEquals("d1", chosen.unique_id);
        assertFalse(chosen.notUseCoupon);
        assertEquals("1", chosen.selected);

        // Row 0 reports a second result whose coupon is marked notUseCoupon.
        rows.performItemClick(null, 0, 0);
        assertTrue(((FinPayDiscount) ((Intent) results.get(1)[2]).getSerializableExtra(CouponListPresenter.KEY_COUPON_SELECTED)).notUseCoupon);
    }
}
