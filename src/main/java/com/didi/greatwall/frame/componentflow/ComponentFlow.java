/*
 * start runs step 0. runStep looks the component up by name, wraps it in a Step, and sends the
 * init request for it. A Step receives both the init reply and the component's own result.
 * finishStep moves on to the next index, or at the end reports 0 with the last step's data;
 * failStep reports the code and stops the flow. runner.baseParams feeds every request body and
 * Step. Steps never overlap, since only start and finishStep call runStep.
 */
package com.didi.greatwall.frame.componentflow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentHandler;
import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.component.params.ParamsInterceptor;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.service.ServiceRegistry;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a scene's components as steps, one after the other: each step asks the gateway for its
 * component's init data (retried twice in all on a busy or failed gateway), starts the component
 * with it and ends when the component reports; the scene passes once every step completed and
 * fails with the first step that fails.
 */
public class ComponentFlow {

    /**
     * Adds no method to ComponentInitCallback; Step is its implementer here.
     */
    interface FlowCallback extends ComponentInitCallback {
    }

    final com.didi.greatwall.util.log.Logger logger = com.didi.greatwall.util.log.Logger.getLogger("ComponentFlow");
    /**
     * Set back to 0 before each step's init request, so a count from one step never carries into
     * the next.
     */
    int retryCount;

    private final Activity activity;
    private final ComponentRunner runner;
    private final ComponentListener listener;
    private final List<String> names;

    ComponentFlow(Activity activity, ComponentRunner runner, ComponentListener listener, List<String> names) {
        this.activity = activity;
        this.runner = runner;
        this.listener = listener;
        this.names = names;
    }

    void start() {
        runStep(0);
    }

    /** The first component is started by the head callback; each later one through the runner, which reports its init. */
    private void runStep(int index) {
        // The index is always in range: start passes 0 to a list that ComponentRunner has checked
        // is non-empty, and finishStep passes only stepInfo + 1 < size.
        String name = names.get(index);
        GreatWallComponent component = ServiceRegistry.lookup(GreatWallComponent.class, name).get();
        // An unregistered name fails the whole scene with RESULT_FAILED and runs no later step.
        if (component == null) {
            logger.info("no component " + name);
            listener.onResult(ComponentRunner.RESULT_FAILED, ErrorResponses.otherError(activity));
            return;
        }
        Step step = new Step(index, name, component);
        ComponentInitCallback reply;
        if (index == 0) {
            reply = new HeadCreateCallback(step, name, component, step);
        } else {
            // Rewritten for every step after the first, so runner.name names the latest such
            // component.
            runner.name = name;
            // Shaped like the maps ResultReporter.report takes: cmd names the event and compName
            // the component.
            Map<String, Object> result = new HashMap<>();
            result.put("cmd", "COMPINIT");
            result.put("compName", name);
            reply = new ComponentCreateCallback(runner, name, ServiceRegistry.lookup(ParamsInterceptor.class, name).get(),
                    result, component, step, step);
        }
        Map<String, Object> body = new HashMap<>();
        SceneLauncher.copyBundleToMap(runner.baseParams, body);
        // Put after the copy so it overrides any compName in the scene parameters.
        body.put("compName", name);
        retryCount = 0;
        // The RetryCallback is handed this InitReplyCallback, which wraps the step's head or
        // create callback.
        retry(activity, body, component, new InitReplyCallback(reply));
    }

    /** Sends the component's init request; the reply passes through the retrying callback. */
    void retry(Context context, Map params, ComponentHandler dispatcher, RpcService.Callback callback) {
        // A new factory and service are built for every request; context is the flow's activity.
        GreatWallHttp.ComponentService service = new RpcServiceFactory(context)
                .newRpcService(GreatWallHttp.ComponentService.class, GreatWallHttp.SERVICE_URL);
        service.initComponent(params, new RetryCallback(this, context, params, dispatcher, callback));
    }

    /** The steps run one after the other, so the steps completed are those up to the one finishing. */
    void onStepCompleted() {
    }

    void finishStep(int stepInfo, JSONObject data) {
        // With three names, finishStep(2, d) finds 3 >= 3 and reports (0, d), while finishStep(0,
        // d) runs step 1.
        if (stepInfo + 1 >= names.size()) {
            listener.onResult(0, data);
        } else {
            runStep(stepInfo + 1);
        }
    }

    void failStep(int stepInfo, int code, JSONObject data) {
        logger.info("step " + stepInfo + " failed, code = " + code);
        // No later step runs; the listener hears only this code and data.
        listener.onResult(code, data);
    }

    /** Hands the init reply on: its data on success, a network error when the gateway failed for good. */
    private final class InitReplyCallback implements RpcService.Callback<Object> {
        final ComponentInitCallback reply;

        InitReplyCallback(ComponentInitCallback reply) {
            this.reply = reply;
        }

        @Override
        public void onSuccess(Object data) {
            // The data must already be a ComponentInitResponse, taken out of its GreatWallResponse
            // envelope, or the cast throws ClassCastException.
            reply.onSuccess((ComponentInitResponse) data);
        }

        @Override
        public void onFailure(IOException e) {
            // Every IOException becomes the same RESULT_FAILED network error.
            reply.onFail(ComponentRunner.RESULT_FAILED, ErrorResponses.networkError(activity));
        }
    }

    /** One component of the flow: it hears both the component's init reply and the component's own result. */
    final class Step implements ComponentListener, FlowCallback {
        final ComponentFlow outer = ComponentFlow.this;
        final int stepInfo;
        final String componentName;
        final Bundle params;
        final GreatWallComponent component;
        private ComponentInitResponse initResponse;

        Step(int stepInfo, String componentName, GreatWallComponent component) {
            this.stepInfo = stepInfo;
            this.componentName = componentName;
            // Holds the runner's current baseParams reference.
            this.params = runner.baseParams;
            this.component = component;
        }

        /** The component was started with its init data. */
        @Override
        public void onSuccess(ComponentInitResponse response) {
            // Kept so that onResult can hand it on to DestroyCallback when the component passes.
            initResponse = response;
        }

        /** The init request failed: the component never started. */
        @Override
        public void onFail(int code, JSONObject data) {
            failStep(stepInfo, code, data);
        }

        /** The component's own result ends the step. */
        @Override
        public void onResult(int code, JSONObject data) {
            DestroyCallback end = new DestroyCallback(this, data);
            // Only 0 passes; any other code goes to onFail with the component's data.
            if (code == 0) {
                end.onSuccess(initResponse);
            } else {
                end.onFail(code, data);
            }
        }
    }
}
