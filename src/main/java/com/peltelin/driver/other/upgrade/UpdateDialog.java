/*
 * Builds a styled dialog from driver_sdk_ride_ex_dialog_layout with an optional title, icon,
 * custom content and two buttons. initView looks up every part once and hides the title and icon
 * areas, so each of those appears only after its setter or a caller shows it. Subclasses such as
 * DownloadProgressDialog use the protected buttons and separator directly to reshape them.
 */
package com.peltelin.driver.other.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.didi.sdk.tools.utils.ScreenUtil;

public class UpdateDialog extends Dialog {
    /**
     * 标题
     */
    private View titleLayout;
    private TextView titleText;

    /**
     * 图标with text
     */
    protected View iconView;

    private ImageView iconTitle;
    private FrameLayout iconTitleLayout;

    /**
     * image 背景
     */
    private ImageView titleBgImage;
    private View iconTitleBg;

    /**
     * content
     */
    private RelativeLayout contentLayout;
    private LinearLayout messageLayout;

    /**
     * 底部取消确定按钮
     */
    protected Button cancelButton;
    protected Button submitButton;
    protected View separatorView;

    private boolean fullWidth;

    public UpdateDialog(Context context) {
        super(context, R.style.Dialog);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // fullWidth is read here, so setFullWidth(true) must come before show. The window is then
        // stretched to the full screen width each time the dialog starts.
        if (fullWidth) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ScreenUtil.getScreenWidth();
            getWindow().setAttributes(lp);
        }
    }

    private void initView() {
        // The frame comes from this layout, and custom content is later added into its
        // layout_content.
        super.setContentView(R.layout.driver_sdk_ride_ex_dialog_layout);

        // 标题视图
        titleLayout = (View) findViewById(R.id.layout_title);
        // Stays hidden until setMessage shows it.
        titleLayout.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_tv);

        // 图标视图
        iconView = (View) findViewById(R.id.ivIcon);
        // Both icon areas start hidden and no setter here shows them; callers use
        // getIconTitleLayout, and subclasses can use iconView.
        iconView.setVisibility(View.GONE);
        iconTitle = (ImageView) findViewById(R.id.ivIconTitle);

        // 图标+视图
        iconTitleLayout = (FrameLayout) findViewById(R.id.iconTitleLayout);
        iconTitleLayout.setVisibility(View.GONE);
        iconTitleBg = findViewById(R.id.iconTitlebg);

        // 主要内容view
        messageLayout = (LinearLayout) findViewById(R.id.msg_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);

        // 按钮视图
        separatorView = findViewById(R.id.item_btn_sep);
        titleBgImage = (ImageView) findViewById(R.id.imgTitleBg);
        submitButton = (Button) findViewById(R.id.submit_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
    }

    public void setMessage(int id) {
        setMessage(getContext().getString(id));
    }

    /**
     * The message goes into the title bar's text view, and calling this is what makes the title
     * bar visible.
     */
    public void setMessage(String message) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        submitButton.setText(text);
        submitButton.setVisibility(View.VISIBLE);
        // Without a listener the button simply dismisses the dialog, so a button set here always
        // does something.
        if (listener != null) {
            submitButton.setOnClickListener(listener);
        } else {
            submitButton.setOnClickListener(new DismissClickListener(this));
        }
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        setPositiveButton(getContext().getString(resId), listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        // Showing the cancel button also shows the separator and switches submit to the ok
        // selector background for the two-button look; setPositiveButton alone leaves submit's
        // background as the layout sets it.
        separatorView.setVisibility(View.VISIBLE);
        submitButton.setBackgroundResource(R.drawable.driver_sdk_dialog_button_ok_selector);
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        } else {
            cancelButton.setOnClickListener(new DismissClickListener(this));
        }
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        setNegativeButton(getContext().getString(resId), listener);
    }

    public void setCustomContent(View view) {
        // A view can have only one parent, so it is detached first; removeAllViews also removes
        // any other children of that old parent.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeAllViews();
        }
        // The width fills the content area and the height wraps the view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(view, params);
    }

    public void setCustomContent(int layoutId) {
        // Inflated with no root, so the root's own layout params are dropped and replaced by those
        // in setCustomContent(View).
        setCustomContent(getLayoutInflater().inflate(layoutId, null));
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void show(boolean cancelable) {
        // Cancelable is set before showing so it applies to this showing. Any exception from show
        // is printed and swallowed, so the caller gets no error.
        try {
            setCancelable(cancelable);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters expose parts that have no setter, so callers can fill or show them.
     */
    public FrameLayout getIconTitleLayout() {
        return iconTitleLayout;
    }

    public LinearLayout getMessageLayout() {
        return messageLayout;
    }

    public ImageView getTitleBgImage() {
        return titleBgImage;
    }
}
