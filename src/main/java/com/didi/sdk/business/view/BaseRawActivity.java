/*
 * Every page joins a static list in onCreate and leaves it in onDestroy, while onResume and
 * onPause keep a second static that holds the page in front. The two static getters read both of
 * these from anywhere. The list is guarded by its own lock, but the front page is a plain field.
 * In onCreate a visible title bar config yields a title bar. Later, setContentView stacks the
 * content under that bar in a vertical layout, unless one of three switches or a missing bar turns
 * this off.
 */
package com.didi.sdk.business.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.view.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pages: keeps the stack of live pages (top = last created, current = the one in
 * front) and, unless a page switches it off, puts its title bar above the content view.
 */
public class BaseRawActivity extends AppCompatActivity {
    /**
     * Live pages in creation order, so the last entry is the newest; every access locks the list
     * itself.
     */
    private static final List<BaseRawActivity> STACK = new ArrayList<>();
    /**
     * The resumed page, or null between one page's pause and the next page's resume.
     */
    private static BaseRawActivity current;

    /**
     * Enabled by default; a subclass replaces it to turn off the title bar wrapping.
     */
    protected PageConfig pageConfig = new PageConfig.Builder().build();
    protected TitleBarConfig titleBarConfig;
    protected TitleBar titleBar;
    protected boolean statusBarEnabled = true;
    protected boolean titleBarEnabled = true;
    protected boolean useDefaultSetup = true;

    public static BaseRawActivity getTopActivity() {
        synchronized (STACK) {
            // Null when no page is alive.
            return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
        }
    }

    /** The page in front; the top page while none is resumed. */
    public static BaseRawActivity getCurrentActivity() {
        // Read once so that the check and the return use the same value.
        BaseRawActivity activity = current;
        return activity != null ? activity : getTopActivity();
    }

    /** Pages of a running order override this. */
    public boolean isServing() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (STACK) {
            STACK.add(this);
        }
        // Without a visible config no bar exists, and setContentView then shows the plain content.
        if (titleBarConfig != null && titleBarConfig.visible) {
            titleBar = new TitleBar(this);
            titleBar.setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Another page may already have resumed and taken the slot, so it is cleared only if it
        // still holds this page.
        if (current == this) {
            current = null;
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (STACK) {
            STACK.remove(this);
        }
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so that the view can go into the wrapper below.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Any switch turned off, or no bar built in onCreate, gives the plain content view.
        if (!useDefaultSetup || !pageConfig.enabled || !titleBarEnabled || titleBar == null) {
            super.setContentView(view);
            return;
        }
        // the title bar stands above the page's own content
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the content all the height the bar leaves.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    static class BackClickListener implements View.OnClickListener {
        final BaseRawActivity activity;

        BackClickListener(BaseRawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Taps anywhere on the bar act as the back key.
            activity.onBackPressed();
        }
    }

    /** Whether the base class sets the page up (title bar and chrome). */
    public static class PageConfig {
        final boolean enabled;

        PageConfig(Builder builder) {
            this.enabled = builder.enabled;
        }

        public static class Builder {
            boolean enabled = true;

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public PageConfig build() {
                return new PageConfig(this);
            }
        }
    }

    /** Set before super.onCreate: the title bar is built from it there. */
    public static class TitleBarConfig {
        final boolean visible;

        TitleBarConfig(Builder builder) {
            this.visible = builder.visible;
        }

        public static class Builder {
            /**
             * False by default, so a config built without setVisible(true) gives no bar.
             */
            boolean visible;

            public Builder setVisible(boolean visible) {
                this.visible = visible;
                return this;
            }

            public TitleBarConfig build() {
                return new TitleBarConfig(this);
            }
        }
    }
}
