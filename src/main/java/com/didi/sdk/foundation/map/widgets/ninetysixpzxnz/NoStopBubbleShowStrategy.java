/*
 * Shows a countdown bubble. Each new model resets the countdown field and creates the BubbleView
 * on first use. It then restarts a BubbleCountDownTimer, which redraws the remaining time in
 * braces before the message on each tick, until the field reaches zero and the zero-time text is
 * drawn. The click callback show() opens the model's link under the request base URL. stop()
 * releases the view and cancels the timer, after which redraws do nothing.
 */
package com.didi.sdk.foundation.map.widgets.ninetysixpzxnz;

import android.content.Context;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.foundation.map.util.TimeUtil;
import com.didi.sdk.foundation.map.widgets.BubbleView;
import com.didi.sdk.foundation.map.widgets.bubble.model.CountdownBubbleModel;
import com.didi.sdk.tools.utils.CountDownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.map.maprouter.sdk.base.MapRouterBase;

/**
 * 倒计时气泡
 */
public class NoStopBubbleShowStrategy extends BubbleShowStrategy<CountdownBubbleModel> implements BubbleView.OnBubbleClickListener {
    // 气泡ui
    private BubbleView bubbleView;
    // 气泡的倒计时
    long countdown;
    /**
     * Package-private so BubbleCountDownTimer can cancel it when the countdown reaches zero.
     */
    CountDownTimer countDownTimer;

    public NoStopBubbleShowStrategy(Context context, MapRouterBase.EventListener listener) {
        super(context, listener);
    }

    @Override
    public void setBubbleMessage(CountdownBubbleModel bubbleMessage) {
        super.setBubbleMessage(bubbleMessage);
        // The countdown is reset from each new model, so a repeated bubble starts again from its
        // own value.
        this.countdown = bubbleMessage.getCountdown();
        // The view is built once and reused across messages until stop() releases it.
        if (bubbleView == null) {
            bubbleView = new BubbleView(context);
            bubbleView.setEventListener(listener);
            bubbleView.setClickListener(this);
        }
        startCountdown();
        ApiLogger.getInstance().log("NoStopBubbleShowStrategy: bubble_msg = " + (bubbleMessage.getMessage() == null ? "" : bubbleMessage.getMessage()));
    }

    @Override
    public void stop() {
        if (bubbleView != null) {
            bubbleView.release();
            bubbleView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void show() {
        // Nothing opens when the link is empty or the context is null; otherwise the link is
        // appended to the base URL as a path.
        if (!TextUtil.isEmpty(bubbleMessage.getLink()) && context != null) {
            //显示webpage
            WebService.getInstance().openUrl(context, RequestEnvService.getInstance().getBaseUrl() + bubbleMessage.getLink());
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Cancelling first keeps only one timer updating the bubble when messages arrive back to
        // back.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A countdown of zero or less skips the timer and draws the finished text immediately.
        if (countdown > 0) {
            ApiLogger.getInstance().log("BaseBubbleShowStrategy timerStart() --> timer has start");
            //开始计时
            countDownTimer = new BubbleCountDownTimer(this, Long.MAX_VALUE, 1000); countDownTimer.start();
        } else {
            showFinish();
        }
    }

    /**
     * 刷新倒计时
     */
    void updateCountdown(long tick) {
        // An empty message draws nothing; the tick still decrements the countdown afterwards.
        if (TextUtil.isEmpty(bubbleMessage.getMessage())) {
            ApiLogger.getInstance().log("NoStopBubbleShowStrategy: Warning , when count down tick bubble_msg is null , will return");
            return;
        }
        // The text uses the countdown field, not the tick argument; with countdown 60 it is the
        // braced changeTimeToStr(60) followed by the message.
        updateBubble("{" + TimeUtil.changeTimeToStr(countdown) + "}" + bubbleMessage.getMessage(), false);
    }

    /**
     * 倒计时完成刷新
     */
    final void showFinish() {
        if (TextUtil.isEmpty(bubbleMessage.getMessage())) {
            ApiLogger.getInstance().log("NoStopBubbleShowStrategy: Warning , when count down finish bubble_msg is null , will return");
            return;
        }
        // Always draws a time of zero, whether reached by ticking down or by a non-positive start.
        updateBubble("{" + TimeUtil.changeTimeToStr(0) + "}" + bubbleMessage.getMessage(), false);
    }

    private void updateBubble(String messageText, boolean isShineTtsOrText) {
        // After stop() the view is null, so late ticks become no-ops.
        if (bubbleView != null) {
            bubbleView.updateBubble(messageText, isShineTtsOrText);
        }
    }

}
