/*
 * Forwards lifecycle events of one host activity to its DetectController and ignores events from
 * every other activity in the application. Resume restarts detection only under extra conditions,
 * while pause and destroy of the host are forwarded without further checks.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    final DetectController owner;
    final Activity activity;

    ActivityLifecycleListener(DetectController detectController, Activity hostActivity) {
        this.owner = detectController;
        this.activity = hostActivity;
    }

    @Override
    public void onActivityCreated(Activity current, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity current) {
    }

    @Override
    public void onActivityResumed(Activity current) {
        // Detection resumes only if the controller still has a view, that view is shown, and the
        // activity is neither finishing nor destroyed, so a resume during teardown does not
        // restart it.
        if (current == this.activity && this.owner.view != null && this.owner.view.isShown() && !current.isFinishing() && !current.isDestroyed()) {
            this.owner.resumeDetection();
        }
    }

    @Override
    public void onActivityPaused(Activity current) {
        if (current == this.activity) {
            this.owner.onActivityPause();
        }
    }

    @Override
    public void onActivityStopped(Activity current) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity current, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity current) {
        if (current == this.activity) {
            this.owner.onActivityDestroyed();
        }
    }
}
