/*
 * Builds and shows one modal alert made of an icon, a message and a row of equal-width text
 * buttons with one-pixel dividers between them. showTwoButtonDialog fills an AlertParams with a
 * wrong-password message and two buttons, then buildDialog inflates the layout, adds the buttons
 * and creates the dialog. A single static dialog is shared by buildDialog, show and dismiss, and
 * building a new one dismisses and drops the previous one first.
 */
package com.fennevex.pay.pay.view.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;

import java.util.ArrayList;

public class AlertDialogHelper {

    /**
     * Null until the first build; dismiss() leaves it set, so a later show() brings the same
     * dialog back.
     */
    private static AlertDialog dialog;

    /**
     * Each listener is attached to its button as given, and a button click does not close the
     * dialog by itself, so a listener has to call dismiss() to close it.
     */
    public static void showTwoButtonDialog(Context context, View.OnClickListener reInputlistener, View.OnClickListener fogetPassListener){
        AlertParams alertParams = new AlertParams();

        // 错误图标
        alertParams.iconRes = R.mipmap.ic_launcher;

        // 错误信息
        alertParams.message = "密码错误，请重试";

        // Buttons are laid out left to right in list order, so re-enter comes first and forgot
        // password second.
        alertParams.buttons = new ArrayList<>();

        // 重试
        AlertParams.ButtonParams reInputButtonParams = alertParams.new ButtonParams();
        reInputButtonParams.text = "重新输入";
        reInputButtonParams.textSize = 14;
        // textColor holds a color resource id, not a color value; buildDialog resolves it through
        // getResources().getColor.
        reInputButtonParams.textColor = R.color.color_666666;
        reInputButtonParams.listener = reInputlistener;
        alertParams.buttons.add(reInputButtonParams);

        // 忘记密码
        AlertParams.ButtonParams fogetPasswordButtonParams = alertParams.new ButtonParams();
        fogetPasswordButtonParams.text = "忘记密码";
        fogetPasswordButtonParams.textSize = 18;
        fogetPasswordButtonParams.textColor = R.color.colorAccent;

        fogetPasswordButtonParams.listener = fogetPassListener;
        alertParams.buttons.add(fogetPasswordButtonParams);

        buildDialog(context, alertParams);
    }

    private static void buildDialog(Context context, AlertParams params) {
        // A null context or null params builds nothing, and any earlier dialog is left showing.
        if (context == null || params == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.fin_pay_alert, null);
        ImageView icon = (ImageView) view.findViewById(R.id.fin_pay_alert_icon);
        TextView message = (TextView) view.findViewById(R.id.fin_pay_alert_message);
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.fin_pay_alert_btnlayout);


        icon.setBackgroundResource(params.iconRes);
        message.setText(params.message);

        // A null button list gives a dialog with only the icon and message.
        if (params.buttons != null) {
            int size = params.buttons.size();
            for (int i = 0; i < size; i++) {
                AlertParams.ButtonParams buttonParams = params.buttons.get(i);
                TextView btn = new TextView(context);
                // Zero width with weight 1 shares the row equally; with two buttons each takes
                // half of what the one-pixel divider leaves.
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lps.weight = 1.0f;
                btn.setLayoutParams(lps);
                btn.setGravity(Gravity.CENTER);
                btn.setText(buttonParams.text);
                btn.setTextColor(context.getResources().getColor(buttonParams.textColor));
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonParams.textSize);
                btn.setOnClickListener(buttonParams.listener);
                buttonLayout.addView(btn);

                // 按钮之间的分隔线
                if (params.buttons.size() > 1 && i != params.buttons.size() - 1) {
                    TextView splitTextView = new TextView(context);
                    LinearLayout.LayoutParams splitTextViewLP = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    splitTextView.setLayoutParams(splitTextViewLP);
                    splitTextView.setBackgroundColor(context.getResources().getColor(R.color.color_EBEBEB));
                    buttonLayout.addView(splitTextView);
                }
            }
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(view);
        // The old dialog is dismissed before it is replaced, so two alerts from this helper never
        // stack.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = alert.create();
        // Touches outside the dialog don't close it; cancelling with the back key is left at the
        // builder's default.
        dialog.setCanceledOnTouchOutside(false);
        AlertDialogHelper.show();
    }

    public static void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
