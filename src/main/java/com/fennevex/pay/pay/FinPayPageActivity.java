/*
 * Picks its first page from the EXTRA_PAGE extra, pushes it on a PageStackManager and sets that
 * page's view as the content; activity results, back presses and page callbacks then go through
 * the stack. onResult passes chosen cards and discounts to PayController and reports the end of
 * the password step to the FinPayTask listener. onEvent answers the cashier's pay event with a
 * password page inside the cashier view. onDestroy unregisters the completion listener, ends the
 * FinPayTask for the cashier and pops every page left.
 */
package com.fennevex.pay.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennevex.pay.pay.callback.PayCallback;
import com.fennevex.pay.pay.event.PayEventCenter;
import com.fennevex.pay.pay.model.FinPayCardItem;
import com.fennevex.pay.pay.model.FinPayDiscount;
import com.fennevex.pay.pay.model.FinPayGetPayInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.page.PageEventListener;
import com.fennevex.pay.pay.presenter.page.CardListPage;
import com.fennevex.pay.pay.presenter.page.CashierEntryPage;
import com.fennevex.pay.pay.presenter.page.CouponListPresenter;
import com.fennevex.pay.pay.presenter.page.PageStackManager;
import com.fennevex.pay.pay.presenter.page.PasswordPayPresenter;
import com.fennevex.pay.pay.presenter.page.VerifyPwdPage;

/**
 * Hosts FinPay's pages on a page stack: the password page, the cashier (its entry page, then the
 * pay password), or the FinPay row's card or coupon list. The page's view is the content, results
 * of the pages it opens come back to it; what a page reports goes to the payment's listener or to
 * the row, and a page that is done closes the activity, as does the payment's completion.
 */
public class FinPayPageActivity extends Activity implements PageEventListener {
    public static final String EXTRA_PARAMS = "finpay_page_params";
    /**
     * Any value other than the three pages below, or none at all, opens the password verify page,
     * which needs EXTRA_PARAMS.
     */
    public static final String EXTRA_PAGE = "finpay_page";
    public static final String PAGE_PAY = "pay";
    public static final String PAGE_CARDS = "cards";
    public static final String PAGE_COUPONS = "coupons";

    private PageStackManager stack;
    private VerifyPwdPage page;
    private CashierEntryPage cashier;
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy; any completion event
     * finishes the activity, whatever its value.
     */
    private final PayEventCenter.Listener completion = (event, value) -> finish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stack = new PageStackManager(this, this);
        String which = getIntent().getStringExtra(EXTRA_PAGE);
        FinPayGetPayInfo payInfo = PayController.getInstance().getPayInfo();
        if (PAGE_PAY.equals(which)) {
            cashier = new CashierEntryPage();
            stack.push(cashier);
            PayEventCenter.getInstance().register("didipay_event_pay_completion", completion);
            setContentView(cashier.getView());
        } else if (PAGE_CARDS.equals(which)) {
            CardListPage cards = new CardListPage();
            stack.push(cards);
            cards.onEvent(payInfo);
            // the bind and sign pages it opens
            stack.pushWithRequestCode(cards, 0x3001);
            stack.pushWithRequestCode(cards, 0x3002);
            setContentView(cards.getView());
        } else if (PAGE_COUPONS.equals(which)) {
            // The coupon page is built for PayController's current order id and fed the
            // coupon_info of the pay info, or null when there is no pay info.
            CouponListPresenter coupons = new CouponListPresenter(PayController.getInstance().getOrderId());
            stack.push(coupons);
            coupons.onEvent(payInfo == null ? null : payInfo.coupon_info);
            setContentView(coupons.getView().getView());
        } else {
            FinPaySDKVerifyPwdPageParams params = (FinPaySDKVerifyPwdPageParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
            // Without params there is nothing to verify, so the activity closes before any content
            // is set.
            if (params == null) {
                finish();
                return;
            }
            page = new VerifyPwdPage(this, params);
            stack.push(page);
            stack.pushWithRequestCode(page, 4097);
            stack.pushWithRequestCode(page, 4098);
            setContentView(page.getView().getView());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All activity results go to the stack; this activity reads none of them itself.
        stack.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the password verify page gets onPause, and not while the activity is finishing.
        if (page != null && !isFinishing()) {
            page.onPause();
        }
    }

    /** Back steps the entry page back, which tells the payer as its close button does; other pages just close. */
    @Override
    public void onBackPressed() {
        // Only a top page that implements PayCallback takes over back; any other page, or a null
        // top, falls to the default, which finishes the activity.
        PageController top = stack.getTopPage();
        if (top instanceof PayCallback) {
            ((PayCallback) top).onBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        PayEventCenter.getInstance().unregister("didipay_event_pay_completion", completion);
        if (cashier != null) {
            // Ends the FinPayTask only when this activity hosted the cashier.
            FinPayTask.getInstance().end();
        }
        // Pops the bottom page until getPage(0) gives null, which needs pop to remove the page
        // from the stack.
        for (PageController top = stack.getPage(0); top != null; top = stack.getPage(0)) {
            stack.pop(top);
        }
        super.onDestroy();
    }

    @Override
    public void onResult(PageController from, int requestCode, int resultCode, Intent data, boolean finishSelf) {
        // May be null; then only the card and coupon results are acted on.
        FinPayTask.CallBack listener = FinPayTask.getInstance().getPayListener();
        // data must be non-null here, since the chosen card is read from it under
        // KEY_CARD_SELECTED.
        if (requestCode == 4353 && resultCode == CardListPage.RESULT_CARD_SELECTED) {
            PayController.getInstance().onCardSelected((FinPayCardItem) data.getSerializableExtra(CardListPage.KEY_CARD_SELECTED));
        } else if (requestCode == 4356 && resultCode == CouponListPresenter.ACTION_SELECT) {
            PayController.getInstance().onDiscountSelected((FinPayDiscount) data.getSerializableExtra(CouponListPresenter.KEY_COUPON_SELECTED));
        } else if (requestCode == 4354 && listener != null) {
            // the password sheet closed (input state), or the payment was refused (12289, 12290)
            if (resultCode == PasswordPayPresenter.STATE_INPUT) {
                listener.onCancel();
            } else {
                // Any result other than STATE_INPUT, not only the two refusal codes, reports
                // onPayFail.
                listener.onPayFail();
            }
        }
        // Applied after the result is handled and for any request code; for example, a 4354 cancel
        // still reports onCancel before closing.
        if (finishSelf) {
            finish();
        }
    }

    /** The cashier priced the order: the pay password is asked for with that pay info. */
    @Override
    public void onEvent(PageController from, int event, Object data) {
        // Other events are ignored; the data of EVENT_PAY is fed to the new password page.
        if (event == CashierEntryPage.EVENT_PAY) {
            PasswordPayPresenter pay = new PasswordPayPresenter();
            pay.onEvent(data);
            stack.push(pay);
            stack.pushWithRequestCode(pay, 4097);
            stack.pushWithRequestCode(pay, 4098);
            // The password view goes inside the cashier's view, which stays the activity's
            // content.
            cashier.getView().showContent(pay.getView().getView());
        }
    }
}
