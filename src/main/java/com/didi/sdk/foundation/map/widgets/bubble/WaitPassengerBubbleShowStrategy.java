/*
 * Drives the waiting bubble. Each new message cancels any running timer and reuses the bubble
 * view, or creates one. It then starts a WaitPassengerTimer for the message's countdown in
 * seconds, ticking every second. The timer is handed this strategy so it can drive updateCountdown
 * and finishCountdown. Tapping the bubble opens its link.
 */
package com.didi.sdk.foundation.map.widgets.bubble;

import android.content.Context;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.foundation.map.util.TimeUtil;
import com.didi.sdk.foundation.map.widgets.BubbleView;
import com.didi.sdk.foundation.map.widgets.bubble.model.StaticBubbleModel;
import com.didi.sdk.foundation.map.widgets.ninetysixpzxnz.BubbleShowStrategy;
import com.didi.sdk.tools.utils.CountDownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.map.maprouter.sdk.base.MapRouterBase;

/**
 * The bubble while the driver waits for the passenger: the waiting time counts down in front of
 * the message, for at most the bubble's show duration in ticks; then the bubble goes.
 */
public class WaitPassengerBubbleShowStrategy extends BubbleShowStrategy<StaticBubbleModel>
        implements BubbleView.OnBubbleClickListener {
    private BubbleView bubbleView;
    CountDownTimer timer;
    int count;
    int max;

    public WaitPassengerBubbleShowStrategy(Context context, MapRouterBase.EventListener listener) {
        super(context, listener);
    }

    @Override
    public void setBubbleMessage(StaticBubbleModel bubbleMessage) {
        super.setBubbleMessage(bubbleMessage);
        // The timer is cancelled first, so a replaced message never leaves an old timer running
        // beside the new one.
        if (timer != null) {
            timer.cancel();
        }
        if (bubbleView == null) {
            bubbleView = new BubbleView(context);
            bubbleView.setEventListener(listener);
            bubbleView.setClickListener(this);
        }
        count = 0;
        max = bubbleMessage.getShowDuration();
        // Converts seconds to milliseconds; for example a countdown of 90 runs for 90000 ms in
        // ticks of 1000 ms.
        timer = new WaitPassengerTimer(this, bubbleMessage.getCountdown() * 1000L, 1000);
        timer.start();
    }

    void updateCountdown(long millisUntilFinished) {
        if (bubbleView != null && !TextUtil.isEmpty(bubbleMessage.getMessage())) {
            // For example, with 65000 ms left the 65 seconds go through changeTimeToStr and are
            // wrapped in braces ahead of the message, so the bubble highlights them.
            bubbleView.updateBubble("{" + TimeUtil.changeTimeToStr(millisUntilFinished / 1000) + "}"
                    + bubbleMessage.getMessage(), false);
        }
    }

    void finishCountdown() {
        stop();
    }

    @Override
    public void show() {
        if (!TextUtil.isEmpty(bubbleMessage.getLink()) && context != null) {
            // The link is appended to the base URL, so it must be relative. An empty link opens
            // nothing.
            WebService.getInstance().openUrl(context, RequestEnvService.getInstance().getBaseUrl() + bubbleMessage.getLink());
        }
    }

    @Override
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (bubbleView != null) {
            // The view is released and dropped, so the next message builds a fresh view that
            // reports its show again.
            bubbleView.release();
            bubbleView = null;
        }
    }
}
