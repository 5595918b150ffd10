/*
 * Base for strategies that display one bubble model. It holds the context and event listener given
 * at construction, plus the latest model. It answers type and priority queries from that model,
 * which the manager's dispatch uses. Subclasses supply stop() to tear down what they display.
 */
package com.didi.sdk.foundation.map.widgets.ninetysixpzxnz;

import android.content.Context;

import com.didi.sdk.foundation.map.widgets.bubble.model.BubbleModel;
import com.didichuxing.map.maprouter.sdk.base.MapRouterBase;

public abstract class BubbleShowStrategy<T extends BubbleModel> {

    protected Context context;
    protected MapRouterBase.EventListener listener;
    protected T bubbleMessage;

    public BubbleShowStrategy(Context context, MapRouterBase.EventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setBubbleMessage(T bubbleMessage){
        this.bubbleMessage = bubbleMessage;
    }

    public boolean isType(int type) {
        // setBubbleMessage must run before isType or getPriority, since both read bubbleMessage
        // directly.
        BubbleModel bubbleModel = bubbleMessage;
        return bubbleModel.getType() == type;
    }

    public int getPriority(){
        return bubbleMessage.getPriority();
    }

    public abstract void stop();
}
