/*
 * A click listener that sends the presenter of the failed task's callback back to the phone number
 * input state; it keeps the task only to reach that presenter.
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;

/**
 * The cancel button of the dialog shown when fetching a third-party token failed: the driver signs
 * in another way, from the phone number step.
 */
class CancelAction implements View.OnClickListener {
    final ThirdPartyTokenFailTask task;

    CancelAction(ThirdPartyTokenFailTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.callback.presenter.changeState(LoginState.STATE_INPUT_PHONE);
    }
}
