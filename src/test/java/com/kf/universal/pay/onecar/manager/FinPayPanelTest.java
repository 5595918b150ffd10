/*
 * Runs the FinPay channel inside the main pay panel against seeded server routes. chooseFinPay
 * gives the signed-in driver two cards, a coupon and a pay password, opens the panel, waits for
 * three channels and clicks the third row. payInCashier presses Pay and builds the cashier page
 * the host started, then waits for its password field and key. The tests type the password on the
 * cashier keypad and set the pay result to drive success, failure or cancellation. Every page
 * built is kept in opened so tearDown can destroy it.
 */
package com.kf.universal.pay.onecar.manager;

import static com.kf.universal.PayTestSupport.find;
import static com.kf.universal.PayTestSupport.openMainPanel;
import static com.kf.universal.PayTestSupport.shown;
import static com.kf.universal.PayTestSupport.texts;
import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.fennevex.pay.pay.FinPayPageActivity;
import com.fennevex.pay.pay.event.PayEventCenter;
import com.fennevex.pay.pay.model.pay.FinPayWebParams;
import com.fennevex.pay.pay.util.FinPayKeyStoreManager;
import com.fennevex.pay.pay.view.FinPayView;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.FinPayRoutes;
import standin.routes.PayRoutes;

/** FinPay (channel 182) in the main pay panel: its row, and paying with the pay password in its cashier. */
@RunWith(RobolectricTestRunner.class)
public class FinPayPanelTest {
    private BackendStandIn server;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private IUniversalPayManager manager;
    private FinPayView row;
    private TextView payButton;
    /**
     * The answer strings the panel reports to its caller. The tests look for "paid".
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Every page built from a started intent, in order, so opened.get(0) is the first one opened
     * and tearDown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
    }

    @After
    public void tearDown() {
        // Pages on top are destroyed first, then the manager, then the host they were started
        // from. manager is assigned only in chooseFinPay, which every test calls.
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        manager.release();
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The driver has a FinPay card (and the order is open); the panel loads it and FinPay is chosen on its row. */
    private void chooseFinPay(String orderId) throws Exception {
        String token = LoginService.getInstance().getToken();
        // Card c1 is added first and is the one the row shows by default. c2 is chosen later from
        // the card list at index 1.
        FinPayRoutes.addCard(server, token, "c1", "Bank card 6001", 1);
        FinPayRoutes.addCard(server, token, "c2", "Bank card 7002", 1);
        // A coupon worth 300, which takes the 2350 fee down to 2050 once chosen.
        FinPayRoutes.addCoupon(server, token, "d1", "Trip coupon", 300);
        FinPayRoutes.setPayPassword(server, token, "135790");
        PayRoutes.setOrderFee(server, orderId, 2350);
        UniversalPayParams params = new UniversalPayParams();
        params.oid = orderId;
        // The panel gets the same token the cards, coupon and password were seeded under.
        params.outToken = token;
        manager = openMainPanel(host, params, answers);
        UniversalPayThirdView channels = host.findViewById(R.id.universal_pay_onecar_third);
        // The count can be right before the rows are built, so the wait also needs the third row's
        // view before it is read.
        waitFor(() -> channels.getAdapter().getItemCount() == 3 && channels.getViewAt(2) != null);
        row = channels.getViewAt(2).findViewById(R.id.universal_pay_fin_view);
        row.performClick();
        TextView card = row.findViewById(com.didi.pay.R.id.fin_pay_view_detail);
        payButton = host.findViewById(R.id.universal_payment_pay);
        // Choosing FinPay sends changePayInfo for channel 182. Pay is pressed only after that
        // reply has put the card on the row and enabled the button.
        waitFor(() -> !server.received("/universal/changePayInfo").isEmpty()
                && "182".equals(server.received("/universal/changePayInfo").get(0).param("channel_id"))
                && shown(card) && payButton.isEnabled());
    }

    /** Presses Pay: the prepay for 182 opens FinPay's cashier, which asks for the pay password. */
    private View payInCashier() throws Exception {
        payButton.performClick();
        // Peeking leaves the started intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(host).getNextStartedActivity();
        assertEquals("182", server.received("/universal/prepay").get(0).param("channel_id"));
        // The cashier is built from the intent the host started and recorded in opened for
        // teardown.
        ActivityController<FinPayPageActivity> page = Robolectric.buildActivity(FinPayPageActivity.class, cashier).setup();
        opened.add(page);
        View root = page.get().findViewById(android.R.id.content);
        // the password goes out only under the key the page fetched
        waitFor(() -> shown(find(root, android.widget.EditText.class, null)) && !server.received("/finpay/verify/ctrlInfo").isEmpty()
                && FinPayKeyStoreManager.getInstance(host).getKey() != null, 200);
        return root;
    }

    /**
     * Taps the keypad button labelled with each character in turn, so the password is entered as a
     * user would enter it.
     */
    private static void type(View root, String password) {
        for (char key : password.toCharArray()) {
            find(root, Button.class, String.valueOf(key)).performClick();
        }
    }

    /** The list the row opened: the user taps its row at index. */
    private FinPayPageActivity chooseInOpenedList(int index) {
        // Takes the next intent the host started, which must be the list the row has just opened.
        ActivityController<FinPayPageActivity> list = Robolectric.buildActivity(FinPayPageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(list);
        // Clicks the item at index, passing index as both position and id.
        find(list.get().findViewById(android.R.id.content), ListView.class, null).performItemClick(null, index, index);
        return list.get();
    }

    @Test
    public void paysWithThePayPasswordInTheCashierAndAnswersPaidOnceTheServerReportsIt() throws Exception {
        chooseFinPay("o-31");
        View root = payInCashier();

        // forgot the password after all: its page carries where the payment came from
        find(root, TextView.class, "Forgot the password?").performClick();
        // The forgot link starts its web page for a result from the cashier, not from the host.
        Intent web = shadowOf((FinPayPageActivity) opened.get(0).get()).getNextStartedActivityForResult().intent;
        assertEquals("https://finpay-web.example/forget?&utmSource=pigApp&utmMedium=pigPay&utmCampaign=checkstand&channelId=6019602029272969",
                ((FinPayWebParams) web.getSerializableExtra("didipay_extra_key_model")).url);

        type(root, "135790");
        waitFor(() -> find(root, TextView.class, "Could not get the payment result, please try again") != null
                && shown(find(root, TextView.class, "Could not get the payment result, please try again")), 200);
        // The first verify/pay request carries a pay token starting with ppt- and, in
        // pay_type_detail, JSON naming the order.
        BackendStandIn.Request pay = server.received("/finpay/verify/pay").get(0);
        assertTrue(pay.param("pay_token"), pay.param("pay_token").startsWith("ppt-"));
        assertTrue(pay.param("pay_type_detail"), pay.param("pay_type_detail").contains("\"order_id\":\"o-31\""));
        // The payment was sent but its result was not yet reported, so the caller must not have
        // heard paid.
        assertFalse(answers.contains("paid"));

        PayRoutes.setPayResult(server, "o-31", "SUCCESS");
        // With the result now SUCCESS, Retry queries again, the cashier finishes and the caller
        // hears paid.
        find(root, Button.class, "Retry").performClick();
        waitFor(() -> opened.get(0).get().isFinishing(), 200);
        waitFor(() -> answers.contains("paid"));
        // Two payQuery requests: the one behind the error message and the one Retry made.
        assertEquals(2, server.received("/finpay/verify/payQuery").size());
    }

    @Test
    public void aPaymentTheCardCannotCoverEndsTheCashierAsAFailedPayment() throws Exception {
        chooseFinPay("o-32");
        // Set after the panel loads but before the cashier opens, so the pay query reports a
        // failure that the cashier shows as the card's balance being short.
        PayRoutes.setPayResult(server, "o-32", "FAIL");
        View root = payInCashier();
        type(root, "135790");
        waitFor(() -> find(root, TextView.class, "The card's balance is not enough") != null
                && shown(find(root, TextView.class, "The card's balance is not enough")), 200);

        find(root, Button.class, "Retry").performClick();
        // On this failure, Retry closes the cashier at once, with no wait, and the panel behind it
        // then shows its pay-fail text.
        assertTrue(opened.get(0).get().isFinishing());
        waitFor(() -> texts(host.getWindow().getDecorView(), new ArrayList<>()).contains(host.getString(R.string.universal_pay_fail_title)));
        assertFalse(answers.contains("paid"));
    }

    /** Back in the cashier closes it as its close button does: the payment is cancelled, so a later completion is not its. */
    @Test
    public void backInTheCashierCancelsThePayment() throws Exception {
        chooseFinPay("o-34");
        payInCashier();
        FinPayPageActivity cashier = (FinPayPageActivity) opened.get(0).get();
        cashier.onBackPressed();
        assertTrue(cashier.isFinishing());
        PayRoutes.setPayResult(server, "o-34", "SUCCESS");
        // Posts the completion event after the cashier has closed, to check that a cancelled
        // payment ignores a later completion.
        PayEventCenter.getInstance().post("didipay_event_pay_completion", true);
        // waitFor returns false when its condition never holds within the wait, so false means no
        // paid answer arrived.
        assertFalse(MainLooperWait.waitFor(() -> answers.contains("paid"), 3000));
    }

    @Test
    public void theRowShowsTheCardCouponAndTipItsOrderIsPricedWithAndTheUserChoosesOthers() throws Exception {
        chooseFinPay("o-33");
        TextView card = row.findViewById(com.didi.pay.R.id.fin_pay_view_detail);
        TextView coupon = row.findViewById(com.didi.pay.R.id.fin_pay_view_coupon);
        TextView tip = row.findViewById(com.didi.pay.R.id.fin_pay_view_tip);
        // With no coupon applied, 2350 shows as Pay 23.50.
        waitFor(() -> "Pay 23.50".equals(tip.getText().toString()));
        assertEquals("Bank card 6001", card.getText().toString());
        assertEquals("Choose a coupon", coupon.getText().toString());

        card.performClick();
        // Picking from the list finishes the list page straight away.
        assertTrue(chooseInOpenedList(1).isFinishing());
        waitFor(() -> "Bank card 7002".equals(card.getText().toString()));

        coupon.performClick();
        chooseInOpenedList(1);
        // With coupon d1 chosen, 2350 − 300 = 2050, shown as Pay 20.50, and the card choice is
        // kept.
        waitFor(() -> "Pay 20.50".equals(tip.getText().toString()));
        assertEquals("Trip coupon", coupon.getText().toString());
        assertEquals("Bank card 7002", card.getText().toString());
        // getSelectedDetail is a JSON string naming the chosen card and coupon. Checking by
        // substring leaves field order free.
        assertTrue(row.getSelectedDetail(), row.getSelectedDetail().contains("\"card_id\":\"c2\"")
                && row.getSelectedDetail().contains("\"coupon_id\":\"d1\""));
    }
}
