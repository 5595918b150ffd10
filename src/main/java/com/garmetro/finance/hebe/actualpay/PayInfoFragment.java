/*
 * Runs the payment screen: as soon as its view exists it starts an order payment through
 * OrderPollPresenter and renders each callback on HebeStateView. The presenter reports progress
 * with step numbers. A step 2 success triggers pollOrder, and step 3 responses are read as a
 * HebePayResult to show a success, failure or retry state. After a success the screen closes
 * itself two seconds later through closeRunnable.
 */
package com.garmetro.finance.hebe.actualpay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmetro.finance.hebe.HebePayKfParams;
import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.presenter.OrderPollPresenter;
import com.garmetro.finance.hebe.util.DeviceUtils;
import com.garmetro.finance.hebe.util.TrackUtil2;
import com.garmetro.finance.hebe.view.HebeView;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class PayInfoFragment extends BaseContractFragment implements View.OnClickListener, HebeView {
    /**
     * Created in startPay and kept so that onPaySuccess can start polling on the same instance.
     */
    OrderPollPresenter presenter;
    HebePayKfParams payParams;
    private HebeStateView stateView;
    /**
     * Built once, so the delayed post after a success always refers to this same runnable.
     */
    private Runnable closeRunnable = new CloseIfVisibleRunnable(this);

    public static PayInfoFragment newInstance() {
        return new PayInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hebe_fragment_pay_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackUtil2.trackEvent("fin_pay_xzyf_yfpay_process_sw");
        initViews(view);
        // startPay runs after initViews because the presenter's callbacks write to stateView.
        startPay();
    }

    private void initViews(View view) {
        stateView = view.findViewById(R.id.hebe_stateView);
        view.findViewById(R.id.hebe_close).setOnClickListener(this);
    }

    void startPay() {
        HebeSdk sdk = HebeSdk.getInstance();
        // The SDK pay params must be a HebePayKfParams, or the cast throws.
        payParams = (HebePayKfParams) sdk.getPayParams();
        presenter = new OrderPollPresenter(this);
        // If the base presenter or the pay params are missing, no payment starts and no state is
        // shown.
        if (getPresenter()!=null&&payParams!=null){
            // The actual amount is narrowed to int and passed as both amount arguments, along with
            // the base presenter's status and a null last argument.
            presenter.payOrder((int) payParams.getActualAmount(), (int) payParams.getActualAmount(),getPresenter().getStatus(),null);
        }
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isActivityAlive(activity)){
            return;
        }
        if (v.getId() == R.id.hebe_close) {
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            activity.finish();
            HebeSdk.getInstance().close();
        }
    }

    @Override
    public void onPayStart(int step) {
        stateView.showState((byte) 16, getResources().getString(R.string.hebe_paying), null);
    }

    @Override
    public void onPaySuccess(HebeUnifyResponse response, int step) {
        // A step 2 success is not final, so the order is polled next.
        if (step == 2) {
            presenter.pollOrder();
        } else if (step == 3) {
            HebePayResult result = (HebePayResult) response.data;
            // Result strings other than SUCCESS and FAIL change nothing and leave the paying state
            // on screen.
            if ("SUCCESS".equals(result.getPayResultEnum())) {
                stateView.showState((byte) 17, "", null);
                // Waits 2000 ms before closeRunnable runs.
                stateView.postDelayed(closeRunnable, 2000);
                TrackUtil2.trackEvent("fin_pay_xzyf_yfpay_success_sw");
            } else if ("FAIL".equals(result.getPayResultEnum())) {
                stateView.showState((byte) 20, activity.getResources().getString(R.string.hebe_pay_result_failure),
                        new DismissListener(this));
            }
        }
    }

    @Override
    public void onPayFail(HebeUnifyResponse response, int step) {
        // Only the step 3 branch shows this server message.
        String msg = response.errorMsg;
        if (step == 2) {
            stateView.showState((byte) 20, activity.getResources().getString(R.string.hebe_pay_result_failure),
                    new CloseAndTrackListener(this));
        } else if (step == 3) {
            TrackUtil2.trackEvent("fin_pay_xzyf_yfpay_fail_sw");
            stateView.showState((byte) 18, msg, new RetryFailListener(this));
        }
    }

    @Override
    public void onPayError(int step) {
        TrackUtil2.trackEvent("fin_pay_xzyf_yfpay_fail_sw");
        if (step == 2) {
            stateView.showState((byte) 19, "", new ReloadPayListener(this));
        } else if (step == 3) {
            stateView.showState((byte) 19, "", new RepayFailListener(this));
        }
    }

    @Override
    public void onPayTimeout() {
        // This is the only handler that forces the state view visible before it draws a state.
        stateView.setVisibility(View.VISIBLE);
        stateView.showState((byte) 18, getResources().getString(R.string.hebe_pay_timeout), new TimeoutListener(this));
    }

    @Override
    public void onPayFinish() {
        // do nothing
    }

}
