/*
 * Chooses which bubble strategy shows an incoming bubble model. Both public show methods build a
 * model and hand it to dispatchStrategy. dispatchStrategy looks up, or lazily creates, the
 * strategy for the model's type. It then compares priorities with the active strategy before
 * passing the model on. Strategies stay cached by type after they are stopped, so later bubbles of
 * that type reuse the same instance.
 */
package com.didi.sdk.foundation.map.widgets.ninetysixpzxnz;

import android.content.Context;
import android.util.SparseArray;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.map.widgets.bubble.model.BubbleModel;
import com.didi.sdk.foundation.map.widgets.bubble.model.CountdownBubbleModel;
import com.didi.sdk.foundation.map.widgets.bubble.model.StaticBubbleModel;
import com.didichuxing.map.maprouter.sdk.base.MapRouterBase;

public class BubbleStrategyManager {

    private Context context;
    private MapRouterBase.EventListener listener;
    /**
     * Keyed by model type; filled only by initStrategy and never emptied, so clearStrategy and
     * destroy leave cached instances in place.
     */
    private SparseArray<BubbleShowStrategy>
            strategies = new SparseArray<>();
    /**
     * The strategy showing the last accepted bubble, or null before the first one and after
     * clearStrategy.
     */
    private BubbleShowStrategy currentStrategy;

    public BubbleStrategyManager(Context context, MapRouterBase.EventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showCountdownBubble(long bubbleCountdown, String message, String link) {
        // bubbleCountdown is an absolute time in the units of getServerTime; a target of 1000 at
        // server time 940 leaves 60, and a past target goes negative.
        long countdown = bubbleCountdown - ConfigService.getInstance().getServerTime();
        CountdownBubbleModel bubbleModel = new CountdownBubbleModel(message, countdown, link, 2, 3);
        dispatchStrategy(bubbleModel);
    }

    public void showBubble(int bubbleCountdown, int showDuration, String message, String link) {
        StaticBubbleModel bubbleModel = new StaticBubbleModel(bubbleCountdown, showDuration, message, link , 1, 2);
        dispatchStrategy(bubbleModel);
    }

    /**
     * 分发不同的策略
     */
    private void dispatchStrategy(BubbleModel bubbleModel) {
        // A type with no cached strategy is created on demand; if initStrategy does not know the
        // type, the bubble is dropped and the current one is untouched.
        if (strategies.get(bubbleModel.getType()) == null) {
            if (!initStrategy(bubbleModel)) {
                return;
            }
        }
        if (currentStrategy != null) {
            // With current priority 3, a new bubble of priority 2 is ignored, while one of
            // priority 4 first stops the current strategy. Equal priorities skip stop() and only
            // switch currentStrategy.
            if (currentStrategy.getPriority() > bubbleModel.getPriority()) {
                return; //本身的优先级比较高，ignore
            } else if (currentStrategy.getPriority() < bubbleModel.getPriority()) {
                clearStrategy(); //已经设置了更低优先级的气泡，新过来的气泡优先级更高，需要删除之前的低优先级的气泡实例
            }
        }
        // If the new type matches the current one, this is the same instance, and setBubbleMessage
        // restarts it with the new model.
        currentStrategy = strategies.get(bubbleModel.getType());
        if (currentStrategy != null) {
            currentStrategy.setBubbleMessage(bubbleModel);
        }
    }

    /**
     * 根据业务类型初始化不同的策略
     */
    private <T extends BubbleModel> boolean initStrategy(T bubbleModel) {
        // Logged for every call, including unknown types that return false.
        ApiLogger.getInstance().log("init NoStopBubbleShowStrategy");
        switch (bubbleModel.getType()) {
            case 1:
                strategies.put(bubbleModel.getType(), new com.didi.sdk.foundation.map.widgets.bubble.WaitPassengerBubbleShowStrategy(context, listener));
                return true;
            case 2:
                strategies.put(bubbleModel.getType(), new NoStopBubbleShowStrategy(context, listener));
                return true;
            default:
                return false;
        }
    }


    /**
     * 删除之前的策略
     */
    public void clearStrategy() {
        if (currentStrategy != null) {
            currentStrategy.stop();
            currentStrategy = null;
        }
    }

    /**
     * 清除策略
     */
    public void destroy() {
        // The manager's context is only handed to strategies that initStrategy creates afterwards.
        clearStrategy();
        context = null;
    }

}
