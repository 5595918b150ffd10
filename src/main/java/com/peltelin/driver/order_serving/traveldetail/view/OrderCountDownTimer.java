/*
 * Counts down the window for a cancellation without responsibility and rewrites the cancel
 * description on each tick. The text shows the finish text on one line and the formatted remaining
 * seconds on a second line, which is highlighted in grey and scaled to 0.75. When the count ends,
 * only the finish text remains. Both updates are skipped once the owning OrderDetailView is no
 * longer attached to a window.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.widget.TextView;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.utils.BaseCountDownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

/**
 * 倒计时展示取消说明
 */
class OrderCountDownTimer extends BaseCountDownTimer {
    final OrderDetailView orderDetailView;

    final TextView tvCancelDesc;
    final String finishStr;

    OrderCountDownTimer(final OrderDetailView view, long millisInFuture, long countDownInterval, TextView cancelDescView, String finishText) {
        super(millisInFuture, countDownInterval);
        this.orderDetailView = view;
        this.tvCancelDesc = cancelDescView;
        this.finishStr = finishText;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Ticks go through onProgress so both paths render the same text.
        this.onProgress(millisUntilFinished);
    }

    @Override
    public void onProgress(final long millisUntilFinished) {
        if(!this.orderDetailView.isAttachedToWindow()) {
            return;
        }

        // Rounds up so the label does not show 0 while time is left: 1500 ms gives 2, 1000 ms
        // gives 1, and 1 ms gives 1.
        int seconds = (int)Math.ceil(millisUntilFinished * 1.0F / 1000.0F);
        String countDownText = this.orderDetailView.getResources().getString(R.string.serial_no_responsibility_cancel_time, Integer.valueOf(seconds));
        this.tvCancelDesc.setText(TextUtil.getHighLightScaledTxt(this.finishStr + "\n" + countDownText, countDownText, this.orderDetailView.getContext().getResources().getColor(R.color.color_969699), 0.75F));
    }

    @Override
    public void onFinish() {
        ApiLogger.getInstance().trace("OrderDetailViewFinishCountDown-onFinish");
        if(this.orderDetailView.isAttachedToWindow()) {
            this.tvCancelDesc.setText(this.finishStr);
        }
    }
}
