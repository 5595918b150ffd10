/*
 * Turns the update dialog into an upgrade prompt that can show download progress. UpdateDialog's
 * constructor builds the base frame first. initView then puts update_dialog_layout into the
 * content area and looks up the icon, ring bar, percent label, title and message views.
 * showProgress swaps the icon for the ring bar and turns the cancel button into a plain label, and
 * updateProgress then moves the bar and label in percent.
 */
package com.peltelin.driver.other.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.widgets.RingProgressBar;
import com.peltelin.driver.R;
import com.peltelin.driver.util.StringUtils;

/**
 * 升级提示Dialog
 */
public class DownloadProgressDialog extends UpdateDialog {
    /**
     * 进度最大值
     */
    private static final int MAX_PROGRESS = 100;
    private ImageView downloadIcon;
    private RingProgressBar progressBar;
    private LinearLayout progressLayout;
    private TextView progressValueText; //%符号前面值
    private TextView updateTitleText;
    private EditText messageEdit;

    public DownloadProgressDialog(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // The views below live in this inflated layout; findViewById finds them because it
        // searches the dialog's whole window.
        super.setCustomContent(R.layout.update_dialog_layout);
        downloadIcon = (ImageView) findViewById(R.id.update_dialog_download_icon);
        progressBar = (RingProgressBar) findViewById(R.id.update_dialog_progress_bar);

        progressLayout = (LinearLayout) findViewById(R.id.update_dialog_progress);
        progressValueText = (TextView) findViewById(R.id.update_dialog_progress_value);
        updateTitleText = (TextView) findViewById(R.id.update_dialog_title);
        messageEdit = (EditText) findViewById(R.id.update_dialog_msgs_et);
        messageEdit.setCursorVisible(false);
        // Back presses and outside taps cannot close it; UpdateDialog.show(boolean) sets this
        // again for each showing.
        this.setCancelable(false);
        // A maximum of 100 lets the percent from updateProgress go to the bar unchanged.
        progressBar.setmMax(MAX_PROGRESS);
    }

    /**
     * 设置更新信息
     */
    public void setUpdateMessage(String message) {
        messageEdit.setVisibility(View.VISIBLE);
        messageEdit.setText(message);
    }

    /**
     * 设置更新标题
     */
    public void setUpdateTitle(String title) {
        updateTitleText.setText(title);
    }

    /**
     * 按已下载量占总量的百分比更新进度，最多为100
     */
    public void updateProgress(int total, int progress) {
        // The factor 1.0 makes the division floating point; with ints, 500 of 2000 would give 0.
        // For total 2000 and progress 500: 0.25 times 100 gives 25. With total 0, a positive
        // progress gives infinity, which casts to Integer.MAX_VALUE and is clamped to 100, while
        // progress 0 gives NaN, which casts to 0.
        int percent = (int) ((1.0 * progress / total) * 100);
        if (percent > 100) percent = 100;
        progressBar.setProgress(percent);
        progressValueText.setText(String.valueOf(percent));
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        downloadIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);

        setButtonText(StringUtils.getString(getContext(), R.string.txt_upgrade_percent));
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // Reverses only the views that showProgress changed; the buttons that setButtonText
        // reshaped stay as they are.
        downloadIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * 设置按钮文字
     */
    public void setButtonText(String text) {
        // Reuses the cancel button as a label: visible, not clickable, with the loading text
        // color. Submit and separator are hidden so only this label remains.
        cancelButton.setText(text);
        cancelButton.setTextColor(getContext().getResources().getColor(R.color.color_update_dialog_loading));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setClickable(false);
        cancelButton.setBackgroundResource(R.drawable.dialog_button_selector);
        submitButton.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
    }


    public void dismissSafely() {
        try {
            // Listeners are cleared after dismiss so the buttons drop the handlers passed in. If
            // dismiss throws, they stay set and the failure is only logged.
            dismiss();
            submitButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        } catch (Exception e) {
            ApiLogger.getInstance().log("removeDialog-exception");
        }

    }
}
