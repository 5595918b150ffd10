/*
 * Opens a standalone screen that shows a message. The text travels in the intent, and the cancel
 * handler travels through a static field that show sets before starting the activity. onCreate
 * inflates the layout, fills the message view and wires the cancel button to a
 * DialogCancelClickListener that holds this activity.
 */
package com.didichuxing.dfbasesdk.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.dfbasesdk.R;

/** A message shown as its own screen; its cancel button reports once to the caller and closes. */
public class DialogActivity extends FragmentActivity {

    static final String KEY_MESSAGE = "message";

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Static, so each show call replaces the handler of any earlier call; only the latest caller's
     * callback is held.
     */
    static CancelCallback cancelCallback;

    public static void show(Context context, String message, CancelCallback callback) {
        cancelCallback = callback;
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        // NEW_TASK is required when context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_dialog_act_layout);
        ((TextView) findViewById(R.id.df_dialog_message)).setText(getIntent().getStringExtra(KEY_MESSAGE));
        findViewById(R.id.df_dialog_cancel).setOnClickListener(new DialogCancelClickListener(this));
    }
}
