package com.didi.payment.sign.sdk.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.open.ISignApi;
import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.open.param.CancelSignParam;
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.SignServiceImpl;

/**
 * The sign SDK: a channel's flow comes from SignOperationsFactory; it resumes (polls) when the page
 * that started it comes back from the channel's app, and stops when that page is destroyed. The
 * SDK shows nothing itself, so silent is left to the page's own callback.
 */
public class SignApiImpl implements ISignApi {
    /** The flow under way in the app, whichever instance started it: a new flow ends it. */
    private static FlowWatcher current;

    @Override
    public void sign(FragmentActivity activity, SignParam param, SignOpenCallbacks.SignCallback callback, boolean silent) {
        if (current != null) {
            current.end();
        }
        SignOperations operations = SignOperationsFactory.create(activity, param.channelId);
        current = new FlowWatcher(activity, operations);
        activity.getApplication().registerActivityLifecycleCallbacks(current);
        operations.signByParam(param, new FlowListener(callback));
    }

    @Override
    public void cancelSign(Context context, CancelSignParam param, SignOpenCallbacks.ResultListener callback) {
        new SignServiceImpl(context).cancelSign(param.channelId, 0,
                new SignCancelCallback(new SignManager(context), callback));
    }

    @Override
    public void querySignStatus(Context context, QuerySignStatusParam param, SignOpenCallbacks.ResultListener callback) {
        // One poll that is also the last: a pending contract answers -3.
        new SignManager(context).pollOnce(param.channelId, param.cmbParam, 1, 1, callback);
    }

    /** The page's callback seen as the flow's status listener. */
    static final class FlowListener implements SignOpenCallbacks.StatusListener {
        final SignOpenCallbacks.SignCallback callback;

        FlowListener(SignOpenCallbacks.SignCallback callback) {
            this.callback = callback;
        }

        @Override
        public void reset() {
            callback.onStart();
        }

        @Override
        public void finish() {
            callback.onFinish();
        }

        @Override
        public void onResult(int code, String msg, String uiData) {
            callback.onResult(code, msg, uiData);
        }
    }

    /** Resumes the flow when its page resumes, stops it when the page goes. */
    static final class FlowWatcher implements Application.ActivityLifecycleCallbacks {
        final Activity activity;
        final SignOperations operations;

        FlowWatcher(Activity activity, SignOperations operations) {
            this.activity = activity;
            this.operations = operations;
        }

        void end() {
            if (current == this) {
                current = null;
            }
            operations.stop();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity) {
                operations.resume();
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                end();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }
    }
}
