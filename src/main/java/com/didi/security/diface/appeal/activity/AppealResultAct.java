/*
 * Shows an appeal's outcome and lets the user submit again, hand the appeal in, or leave. start
 * copies the calling page's appeal form into the intent. parseIntent reads it back along with the
 * type, message and refused keys. initView colours those keys in the message and binds the
 * buttons. Every exit goes through restartAppeal or closePage, which both finish the page;
 * closePage also ends the session's report and answers the SDK callback.
 */
package com.didi.security.diface.appeal.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.didi.safety.onesdk.OneSdkAction;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.appeal.event.AppealDoneEvent;
import com.didi.security.diface.bioassay.BioassayManager;
import com.didichuxing.dfbasesdk.event.ForceExitEvent;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.squareup.otto.Subscribe;

/**
 * An appeal's result page. Type 2: the materials were refused, the message marks the refused
 * items, and the user can submit again or leave.
 */
public class AppealResultAct extends com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity {

    static final String TYPE_KEY = "type";
    static final String MSG_KEY = "msg";
    static final String KEYS_KEY = "highlightKeys";
    /**
     * Also the type assumed when the intent carries none.
     */
    static final int TYPE_MATERIALS_REFUSED = 2;

    /**
     * The session's face module, taken from OneSdkManager in parseIntent; every exit path reports
     * through it.
     */
    BioassayManager bioassayManager;
    private int type;
    private String message;
    private String[] highlightKeys;
    private AppealParam appealParam;

    /** The appeal's form goes along from the submitting page, so it can be submitted again. */
    public static void start(Activity activity, int type, String msg, String[] highlightKeys) {
        // The form is read from the calling activity's own intent, so that activity must have been
        // started with it under PhotoSubmitAct.PARAM_KEY; otherwise the extra passed on is null.
        Intent intent = new Intent(activity, AppealResultAct.class)
                .putExtra(TYPE_KEY, type)
                .putExtra(MSG_KEY, msg)
                .putExtra(KEYS_KEY, highlightKeys)
                .putExtra(PhotoSubmitAct.PARAM_KEY, activity.getIntent().getSerializableExtra(PhotoSubmitAct.PARAM_KEY));
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.onesdk_face_appeal_result_layout;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // A missing type falls back to 2, so the main button then submits again.
        type = intent.getIntExtra(TYPE_KEY, TYPE_MATERIALS_REFUSED);
        message = intent.getStringExtra(MSG_KEY);
        highlightKeys = intent.getStringArrayExtra(KEYS_KEY);
        appealParam = (AppealParam) intent.getSerializableExtra(PhotoSubmitAct.PARAM_KEY);
        // Cast without a check: the module manager must be a BioassayManager here.
        bioassayManager = (BioassayManager) OneSdkManager.getModuleManager();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.appeal_result_msg)).setText(highlight(message, highlightKeys));
        findViewById(R.id.appeal_result_retry).setOnClickListener(new AppealResultRetryClickListener(this));
        findViewById(R.id.appeal_result_close).setOnClickListener(new AppealResultCloseListener(this));
        findViewById(R.id.title_left_btn).setOnClickListener(new AppealResultBackListener(this));
        findViewById(R.id.appeal_result_action).setOnClickListener(new AppealResultActionListener(this));
        findViewById(R.id.appeal_result_done).setOnClickListener(new AppealResultDoneClickListener(this));
    }

    /** Each refused item named in the message is shown in the warning colour. */
    private CharSequence highlight(String msg, String[] keys) {
        // A missing message shows as empty text rather than failing.
        if (msg == null) {
            return "";
        }
        SpannableString text = new SpannableString(msg);
        if (keys != null) {
            int color = getResources().getColor(R.color.df_appeal_highlight_color);
            for (String key : keys) {
                // Only the first occurrence of each key is coloured, and null or empty keys are
                // skipped. Example: message "Photo and ID unclear" with key "ID" gives at = 10, so
                // characters 10 and 11 take the warning colour.
                int at = key == null || key.isEmpty() ? -1 : msg.indexOf(key);
                if (at >= 0) {
                    text.setSpan(new ForegroundColorSpan(color), at, at + key.length(), 0);
                }
            }
        }
        return text;
    }

    /** The main button: for refused materials it submits again, otherwise it hands the appeal in. */
    void handleActionClick() {
        if (type == TYPE_MATERIALS_REFUSED) {
            restartAppeal(false);
        } else {
            closePage(true);
        }
    }

    /** Back to the photo page with the same form; a retry is tracked as a retake. */
    void restartAppeal(boolean retry) {
        // Only a retry is reported; the main button passes false, so a resubmit after refused
        // materials is not counted as a retake.
        if (retry) {
            bioassayManager.getReporter().reportRetake();
        }
        PhotoSubmitAct.start(this, appealParam);
        finish();
    }

    /** Leaves the appeal: handed in (done) or closed by the user. */
    void closePage(boolean done) {
        // The report is closed first, before either answer, on every exit through this method.
        bioassayManager.getReporter().finishReport();
        if (done) {
            // The bus event goes out before the callback so the appeal's other pages are told to
            // close; the APPEAL_DONE overload forwards only the action, so the null detail is
            // dropped.
            BusUtils.post(new AppealDoneEvent());
            bioassayManager.getCallback().onResult(OneSdkAction.APPEAL_DONE, null);
        } else {
            // A user exit ends the session with ResultCode USER_EXIT through
            // OneSdkManager.dispatchResult.
            bioassayManager.getCallback().onResult(ResultCode.USER_EXIT, null);
        }
        finish();
    }

    @Override
    protected boolean handleBackPressed() {
        // Back counts as the user leaving: the session gets USER_EXIT and the page closes.
        closePage(false);
        return true;
    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent event) {
        // A forced exit only closes the page; unlike closePage, it neither ends the report nor
        // answers the callback.
        finish();
    }
}
