/*
 * Template screen: onCreate reads the intent, sets the shared frame, shows or hides the title bar,
 * inflates the subclass layout into its content area and then calls initView; back goes through
 * handleBackPressed and closes the screen unless that returns true.
 */
package com.didichuxing.dfbasesdk.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.dfbasesdk.R;

/**
 * Base screen of the safety SDKs: an optional title bar whose left button goes back, above the
 * page's own layout. Subclasses give the layout, read their intent and bind their views.
 */
public abstract class DFBaseAct extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed before the layout, so getLayoutId and shouldShowTitleBar can depend on intent
        // values.
        parseIntent(getIntent());
        setContentView(R.layout.df_base_act_layout);
        findViewById(R.id.title_bar).setVisibility(shouldShowTitleBar() ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_left_btn).setOnClickListener(new BackClickListener(this));
        ViewGroup content = findViewById(R.id.df_base_content);
        // Inflated into the content container before initView, so the subclass's views can be
        // found there.
        getLayoutInflater().inflate(getLayoutId(), content, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected void parseIntent(android.content.Intent intent) {
    }

    protected abstract void initView();

    protected boolean shouldShowTitleBar() {
        return false;
    }

    /** Returns true when the page handled back itself; otherwise the screen closes. */
    protected boolean handleBackPressed() {
        return false;
    }

    final void handleBack() {
        if (!handleBackPressed()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }
}
