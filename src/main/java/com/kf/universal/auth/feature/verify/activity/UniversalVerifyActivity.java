/*
 * Hosts the verification view as a transparent overlay. It reads a VerifyParam from the launching
 * Intent, wires it and an ActivityVerifyCallback into UniversalVerifyView, and forwards activity
 * results to that view. Closing happens in two phases: finish() only starts a hide animation, and
 * VerifyAnimationListener calls superFinish() when that animation ends. Every close path, back
 * presses included, therefore plays the exit animation before the activity really finishes.
 */
package com.kf.universal.auth.feature.verify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarUtil;
import com.kf.universal.auth.feature.verify.view.UniversalVerifyView;
import com.kf.universal.base.utils.ViewUtils;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;

public class UniversalVerifyActivity extends FragmentActivity {

    private VerifyParam verifyParam;

    /**
     * Both helpers hold this activity: the callback writes the result Intent, and the listener
     * completes the deferred finish.
     */
    private VerifyCallback verifyCallback = new ActivityVerifyCallback(this);
    private Animation.AnimationListener animationListener = new VerifyAnimationListener(this);
    UniversalVerifyView verifyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and transparent status bar are applied before setContentView so the inflated
        // layout picks them up.
        applyTransparentTheme();
        //animation
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.universal_verify_activity);
        // Built before the parameter check because finish() and onDestroy() dereference verifyView
        // even on the early-exit path.
        verifyView = new UniversalVerifyView(this);
        // A missing extra shows a toast and closes through the animated finish without attaching
        // the view or setting a result, leaving the default canceled result.
        if ((verifyParam = (VerifyParam) getIntent().getSerializableExtra("universal_pay_params")) == null) {
            Toast.makeText(this, "参数错误(VerifyParam is null)", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        verifyView.setVerifyParam(verifyParam);
        verifyView.setVerifyCallback(verifyCallback);
        verifyView.attach();
        ((ViewGroup) findViewById(R.id.universal_verify_activity_container)).addView(verifyView);
        ViewUtils.registerPage(verifyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        verifyView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back press reports a failure with error code -2 and the channel currently checked in the
        // view. super.onBackPressed then calls the overridden finish, so the exit animation still
        // runs.
        Intent intent = new Intent();
        intent.putExtra("code", 2);
        intent.putExtra("key_error_code", -2);
        intent.putExtra("key_channel_id", verifyView.getCheckedChannelId());
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Does not call super.finish(): the activity stays alive until the hide animation ends and
        // VerifyAnimationListener calls superFinish().
        ViewUtils.hideWithAnimation(verifyView, animationListener);
        ViewUtils.hideView(findViewById(R.id.universal_verify_mask));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        verifyView.detach();
    }

    /**
     * set transparent theme for this activity
     */
    private void applyTransparentTheme() {
        StatusBarUtil.setTransparentForWindow(this, true, getResources().getColor(R.color.trans));
        setTheme(R.style.PayActivityTheme);
    }

    /**
     * Gives VerifyAnimationListener access to the real Activity.finish(), bypassing the animated
     * override.
     */
    void superFinish() {
        super.finish();
    }
}
