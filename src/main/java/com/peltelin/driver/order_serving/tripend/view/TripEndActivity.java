/*
 * Hosts the trip-end page. onCreate builds the page presenter, stores the order id from the intent
 * and hands the scene to the presenter, or finishes when the presenter does not support that
 * scene. The presenter calls back into setButtons and showDetail. showDetail builds either the
 * cancel-control page or the normal view, each once, with its own detail presenter. The activity
 * forwards resume and pause to the normal view's detail presenter, and destroy to the page
 * presenter and the cancel page.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndType;
import com.peltelin.driver.order_serving.tripend.model.TripEndModel;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPagePresenter;

/**
 * The trip-end page of an order (extras params_oid, params_scene: 1 an order looked up, 2 an
 * order the driver just finished, 3 a trip that ended): the trip-end presenter fills it.
 */
public class TripEndActivity extends RawActivity {

    /**
     * Intent extra keys: start writes them and onCreate reads them back.
     */
    static final String PARAMS_OID = "params_oid";
    static final String PARAMS_SCENE = "params_scene";

    private TripEndPagePresenter presenter;
    private CancelControlView cancelPage;
    private TripEndNormalView normalView;

    public static void start(Activity activity, int scene, String oid) {
        // A null activity means no page is started, with no error.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TripEndActivity.class);
        intent.putExtra(PARAMS_OID, oid);
        intent.putExtra(PARAMS_SCENE, scene);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_end);
        // The presenter field is read on the next line and only setPresenter assigns it, so
        // constructing the presenter must lead to setPresenter(this).
        new TripEndPagePresenter(this);
        presenter.getModel().setOrderId(getIntent().getStringExtra(PARAMS_OID));
        // A missing scene reads as 1, the looked-up order.
        int scene = getIntent().getIntExtra(PARAMS_SCENE, 1);
        if (!presenter.setSupportScene(scene)) {
            finish();
            return;
        }
        presenter.setMode(scene);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (normalView != null) {
            normalView.detailPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The detail presenter is told before super.onPause runs.
        if (normalView != null) {
            normalView.detailPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (cancelPage != null) {
            cancelPage.onDestroyView();
        }
        super.onDestroy();
    }

    public void setPresenter(TripEndPagePresenter presenter) {
        this.presenter = presenter;
    }

    /** The title row: the close button only when the presenter gives it a listener. */
    public void setButtons(String title, View.OnClickListener closeListener, View.OnClickListener helpListener) {
        ((TextView) findViewById(R.id.trip_end_title)).setText(title);
        View close = findViewById(R.id.trip_end_close);
        close.setOnClickListener(closeListener);
        close.setVisibility(closeListener != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.trip_end_help).setOnClickListener(helpListener);
    }

    /**
     * The detail of the order: its pay line (a tap opens the fee detail), which follows the
     * passenger's payment while the page shows, except for a cancelled order, which has none and
     * shows the cancel-control page instead.
     */
    public void showDetail(int mode, TripEndModel model) {
        TextView pay = findViewById(R.id.trip_end_pay);
        // Example: a canceled order whose detail has not come yet hides the pay line and builds
        // nothing, and the next call with a detail builds the cancel page. A cancel page, once
        // built, is never rebuilt.
        if (mode == TripEndType.canceled || model.getDetail() == null) {
            pay.setVisibility(View.GONE);
            if (mode == TripEndType.canceled && model.getDetail() != null && cancelPage == null) {
                cancelPage = new CancelControlView(this);
                new TripEndDetailPresenter(cancelPage, presenter);
                cancelPage.createView(getLayoutInflater(), findViewById(R.id.trip_end_content));
            }
            return;
        }
        // Built on the first detail only; later calls reuse it and just rebind the model.
        if (normalView == null) {
            normalView = new TripEndNormalView(this, presenter, model.getOrderId());
            TripEndDetailPresenter detailPresenter = new TripEndDetailPresenter(normalView, presenter);
            // If the activity is already resumed, its own onResume ran while normalView was still
            // null, so the detail presenter would otherwise wait for the next resume.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                // a shown page hears the payment from now on; a later onResume does it otherwise
                detailPresenter.onResume();
            }
        }
        ((TripEndDetailPresenter) normalView.detailPresenter).bindTripDetail(model);
    }
}
