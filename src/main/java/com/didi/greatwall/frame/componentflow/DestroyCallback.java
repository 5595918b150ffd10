/*
 * Ends a flow step. Whatever the outcome, the component is destroyed, then the step is either
 * finished with the constructor's data or failed with the callback's code and data.
 */
package com.didi.greatwall.frame.componentflow;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

class DestroyCallback implements ComponentFlow.FlowCallback {

    final JSONObject data;
    final ComponentFlow.Step holder;

    DestroyCallback(ComponentFlow.Step holder, JSONObject data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onSuccess(ComponentInitResponse response) {
        // Only the success path marks the step completed, and it does so before the component is
        // destroyed.
        holder.outer.onStepCompleted();
        holder.outer.logger.debug(holder.component + " component destroy");
        holder.component.destroy();
        holder.outer.finishStep(holder.stepInfo, data);
    }

    @Override
    public void onFail(int code, JSONObject data) {
        holder.outer.logger.debug(holder.component + " component destroy");
        holder.component.destroy();
        holder.outer.failStep(holder.stepInfo, code, data);
    }
}
