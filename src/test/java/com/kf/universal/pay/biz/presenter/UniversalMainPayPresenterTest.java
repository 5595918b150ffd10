/*
 * Tests the main pay presenter against recording view doubles instead of real panels. The factory
 * builds the presenter for order o-5, priced at 1880. The test routes the results the presenter
 * publishes back into handleResultIntent and registers a callback that writes the answer code into
 * answer[0]. The loading test checks that both views get a model and that the real bill card shows
 * the fee. The failure test feeds FailEvents directly and presses the confirm buttons of the
 * ErrorMessage the main view recorded.
 */
package com.kf.universal.pay.biz.presenter;

import static com.kf.universal.PayTestSupport.answerInto;
import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPayBasePresenter;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;

import android.content.Context;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.contract.PayView;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillGeneralView;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;
import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class UniversalMainPayPresenterTest {
    private BackendStandIn server;
    private FakePayViews views;
    private UniversalMainPayPresenter presenter;
    private final int[] answer = {0};

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        PayRoutes.setOrderFee(server, "o-5", 1880);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        views = new FakePayViews(host);
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "o-5";
        // The cast holds only while the factory picks UniversalMainPayPresenter for params that
        // carry just an oid.
        presenter = (UniversalMainPayPresenter) UniversalPayPresenterFactory.get(host, params, views.payView, views.bottomView);
        // the results go back into the presenter as its manager joins them
        PublishSubject<PayEvent> results = PublishSubject.create();
        ((UniversalPayBasePresenter) presenter).setPublishSubject(results);
        // This subscription carries each posted result into handleResultIntent, and the view
        // updates the tests wait for depend on it.
        results.subscribe(presenter::handleResultIntent);
        presenter.addCallBack(answerInto(answer));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches the view tree depth first for a TextView whose text contains the given text and
     * stops at the first hit. A view that is neither a TextView nor a ViewGroup never matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadsThePayInfoWithTheBillAndReloadsItForTheChannelTheUserPicks() throws Exception {
        presenter.doGetPayInfo();
        waitFor(() -> views.payView.model != null && views.bottomView.model != null);
        // 1880 is shown as 18.80 on the real bill card, which the presenter reaches through the
        // main view's getBillView.
        waitFor(() -> shows(views.bill, "18.80"));
        assertEquals(3, views.payView.model.paychannelsModel.size());

        // Clearing the model lets the next wait see the update that follows the channel change,
        // not the one left over from the first load.
        views.payView.model = null;
        presenter.handleViewIntent(new PayEvent.ChannelPayIntent(128, false));
        waitFor(() -> views.payView.model != null);
        BackendStandIn.Request change = server.received("/universal/changePayInfo").get(0);
        assertEquals("128", change.param("channel_id"));
        // Picking a channel reloads through changePayInfo, which carries the picked id and
        // change_type 2, rather than through a fresh getPayInfo.
        assertEquals("2", change.param("change_type"));
    }

    @Test
    public void payFailuresGetTheAnswerTheirCodeAsksFor() throws Exception {
        // code 1: the user backed out of the pay app; the panel simply shows its content again
        presenter.handleResultIntent(new PayEvent.FailEvent(IUniversalPayPresenter.Action.PAY, new Error(1, "")));
        assertEquals("content", views.payView.last);
        assertEquals("content", views.bottomView.last);

        // code 6: the order was closed meanwhile; confirming tells the caller it is settled
        presenter.handleResultIntent(new PayEvent.FailEvent(IUniversalPayPresenter.Action.PAY, new Error(6, "Order closed")));
        // The presenter's dialog is the ErrorMessage the main view recorded. Its confirm listener
        // is called here with a null view, so that listener must not read its argument.
        ErrorMessage closed = views.payView.dialog;
        assertEquals("Order closed", closed.message);
        closed.confirmBtn.listener.onClick(null);
        assertEquals("success", views.payView.last);
        // Confirming a closed order reports code 1 to the caller, the same code a completed
        // payment gives.
        assertEquals(1, answer[0]);

        // no network while loading: the retry dialog loads the pay info again
        presenter.handleResultIntent(new PayEvent.FailEvent(IUniversalPayPresenter.Action.GET_PAY_INFO, new Error(-1, "No network")));
        // The test never called doGetPayInfo, so the getPayInfo request waited for below can only
        // come from pressing retry.
        views.payView.dialog.confirmBtn.listener.onClick(null);
        waitFor(() -> !server.received("/universal/getPayInfo").isEmpty());

        // closing the panel answers the caller that nothing was paid
        presenter.handleViewIntent(new PayEvent.CloseIntent());
        // Close answers 2, replacing the 1 written earlier, because answer keeps only the latest
        // code.
        assertEquals(2, answer[0]);
    }

    /** The main pay panel's two views as the presenter sees them, recording what they were told, with a real bill card. */
    static class FakePayViews {
        /**
         * A real bill view, so the presenter's bill updates render text that shows can search.
         */
        public final UniversalPayBillGeneralView bill;
        public final Main payView = new Main();
        public final Bottom bottomView = new Bottom();

        public FakePayViews(Context context) {
            bill = new UniversalPayBillGeneralView(context);
        }

        /**
         * Inner rather than static so getBillView can return the enclosing FakePayViews' bill.
         * model, dialog and last keep the latest update, ErrorMessage and call name.
         */
        public class Main implements PayView {
            public UniversalViewModel model;
            public ErrorMessage dialog;
            public String last;
            /**
             * Set by showLoading and returned by getLastAction, so the presenter can read back
             * which action is loading.
             */
            private IUniversalPayView.Action action;

            @Override public void setPayParams(UniversalPayParams params) { }
            @Override public void setBottomView(BottomPayView bottomPayView) { }
            @Override public BillView getBillView() { return bill; }
            @Override public void update(UniversalViewModel viewModel) { model = viewModel; last = "update"; }
            @Override public void showLoading(IUniversalPayView.Action a, String message) { action = a; last = "loading"; }
            @Override public void showErrorView(ErrorMessage errorMessage) { dialog = errorMessage; last = "error"; }
            @Override public void showErrorDialog(ErrorMessage errorMessage) { dialog = errorMessage; last = "dialog"; }
            @Override public void showSuccess() { last = "success"; }
            @Override public void showContent() { last = "content"; }
            @Override public IUniversalPayView.Action getLastAction() { return action; }
            /**
             * Both return null, so these tests pass only while the presenter paths they drive
             * never use the delegate or the view.
             */
            @Override public FinPayDelegate getFinPayDelegate() { return null; }
            @Override public View getView() { return null; }
            @Override public void setViewEnabled(boolean enabled) { }
            @Override public void showDialog(String message) { }
        }

        /**
         * Static because it needs nothing from the enclosing instance. It records only the latest
         * model and call name.
         */
        public static class Bottom implements BottomPayView {
            public UniversalViewModel model;
            public String last;

            @Override public void setPayParams(UniversalPayParams params) { }
            @Override public void update(UniversalViewModel viewModel) { model = viewModel; last = "update"; }
            @Override public void showLoading(IUniversalPayView.Action action, String message) { last = "loading"; }
            @Override public void showErrorView(ErrorMessage errorMessage) { last = "error"; }
            @Override public void showErrorDialog(ErrorMessage errorMessage) { last = "dialog"; }
            @Override public void showSuccess() { last = "success"; }
            @Override public void showContent() { last = "content"; }
            @Override public void setPayBtn(String text) { }
            @Override public void setCashText(String cashStr) { }
            @Override public void showConfirmArrival() { }
            @Override public void setViewEnabled(boolean isEnabled) { }
            @Override public View getView() { return null; }
        }
    }
}
