/*
 * Reacts to activity creation and destruction by pushing window states into the shared
 * WindowStateMachine. An activity the SceneChecker enables sets state 2 (STATE_ACTIVE), and a
 * blocked one sets state 3 (STATE_SERVING). Destroying either kind makes the machine recompute its
 * state from global status.
 */
package com.didi.sdk.business.assistantwindow;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.AppLifecycleCallbacks;
import com.didi.sdk.business.api.SceneChecker;

class ActivityLifecycleWatcher extends AppLifecycleCallbacks {
    final WindowStateMachine stateMachine;
    final SceneChecker sceneChecker = SceneChecker.getInstance();

    ActivityLifecycleWatcher(WindowStateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Enabled is tested first, so an activity that matches both checks sets the active state.
        if (sceneChecker.isEnabled(activity)) {
            stateMachine.setState(2);
        } else if (sceneChecker.isBlocked(activity)) {
            stateMachine.setState(3);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (sceneChecker.isEnabled(activity) || sceneChecker.isBlocked(activity)) {
            stateMachine.refreshState();
        }
    }
}
