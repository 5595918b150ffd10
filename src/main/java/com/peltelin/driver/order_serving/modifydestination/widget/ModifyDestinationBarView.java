/*
 * Renders the bar that lets a driver accept or reject a destination change, and forwards each
 * choice to ModifyDestinationPresenter. getView inflates the layout, keeps the title, the content
 * and the two button slots, and tints the header and the second button from the theme color. It
 * has to run before showInterceptDialog, which reads those fields. showInterceptDialog fills the
 * title and content, then maps the button data onto the two slots, falling back to a single "i
 * know" button. One bound button can carry a countdown that updateCountDown relabels on each call
 * and that closes any open dialog at zero; the dialog field is shared with
 * InterceptDialogListener.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import com.didi.sdk.foundation.tools.ResourcesHelper;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ContactService;
import com.didi.sdk.business.api.CustomerServiceProvider;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.DrawableUtil;
import com.didi.sdk.tools.utils.ColorUtil;
import com.didi.sdk.tools.utils.FastClickUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 接改单浮层bar
 */
class ModifyDestinationBarView implements ModifyDestinationView {

    /**
     * Holds the two slots in layout order: index 0 is first_button and index 1 is second_button.
     * showButtons fills them in that order, and showIKnowButton treats index 0 as the fallback
     * slot.
     */
    private final List<KfTextView> buttons = new ArrayList<>();
    private static final String refuseTag = "refuse";
    private static final String confirmTag = "confirm";

    private final ViewGroup parent;
    private final Context context;
    /**
     * Package-visible so InterceptDialogListener can call rejectDestination. It is set by
     * setPresenter, and button clicks use it, so it must be set before any button is tapped.
     */
    ModifyDestinationPresenter presenter;
    /**
     * Set by showServiceDialog. It is nulled after every dismiss here and after any dialog click,
     * so the null checks stop a closed dialog from being dismissed again.
     */
    DialogFragment dialog;

    // view
    private KfTextView titleView;
    private KfTextView contentView;
    private LinearLayout buttonsLayout;
    /**
     * 倒计时文案
     */
    private String countDownText;
    /**
     * Only one button can carry the countdown; bindButton clears it only when rebinding that same
     * button without show_count_down.
     */
    private KfTextView countDownView;

    ModifyDestinationBarView(Context context, ViewGroup parent) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public View getView() {
        // attachToRoot is false, so parent only supplies the layout params and the caller adds the
        // returned view itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_sale_order_update_destination_bar, parent, false);
        titleView = contentView.findViewById(R.id.show_title);
        this.contentView = contentView.findViewById(R.id.show_content);
        buttonsLayout = contentView.findViewById(R.id.buttons);
        buttons.add(contentView.findViewById(R.id.first_button));
        buttons.add(contentView.findViewById(R.id.second_button));

        //上下渐变
        int color = ColorUtil.withAlpha(ThemeProvider.getInstance().getThemeColor(),0.15f);
        View topBgView = contentView.findViewById(R.id.card_top_bg_view);
        // Vertical gradient from the theme color at 0.15 alpha down to -1, which as an ARGB int is
        // opaque white.
        GradientDrawable dw = DrawableUtil.createGradient(new GradientDrawable(),color,-1,GradientDrawable.Orientation.TOP_BOTTOM,
                ResourcesHelper.getDimensionPixelSize(R.dimen._12_dp), ResourcesHelper.getDimensionPixelSize(R.dimen._12_dp));
        topBgView.setBackground(dw);

        int buttonColor = ColorUtil.withAlpha(ThemeProvider.getInstance().getThemeColor(),0.1f);
        // Both ends use the same 0.1-alpha theme color, so the second button gets a flat tint
        // rather than a gradient.
        GradientDrawable secondButtonBg = DrawableUtil.createGradient(new GradientDrawable(),buttonColor,buttonColor,
                GradientDrawable.Orientation.TOP_BOTTOM,ResourcesHelper.getDimensionPixelSize(R.dimen._25_dp), ResourcesHelper.getDimensionPixelSize(R.dimen._25_dp),ResourcesHelper.getDimensionPixelSize(R.dimen._25_dp),ResourcesHelper.getDimensionPixelSize(R.dimen._25_dp));
        buttons.get(1).setBackground(secondButtonBg);
        return contentView;
    }

    @Override
    public void setPresenter(ModifyDestinationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showInterceptDialog(String title, String content, ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> infoListItem,
                                    DialogServiceProvider.DialogInfo dialogInfo) {
        // 标题和文案
        showTitleAndContent(title, content);

        // 底部按钮
        showButtons(infoListItem, dialogInfo);
    }

    /**
     * 显示标题和文案
     */
    private void showTitleAndContent(String title, String content) {
        // A blank title or content is set to GONE rather than INVISIBLE so it takes no space. Text
        // is formatted by getHtmlFormat using the app's main color hex.
        if (!TextUtil.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(TextUtil.getHtmlFormat(title, AppInfoService.getInstance().getMainColorHex()));
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtil.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(TextUtil.getHtmlFormat(content, AppInfoService.getInstance().getMainColorHex()));
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示按钮，默认至少1个显示
     */
    private void showButtons(ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> infoList, DialogServiceProvider.DialogInfo dialogInfo) {
        // With no data the whole button row is hidden and the "i know" fallback is not used, so
        // the bar shows no buttons.
        if (infoList == null || infoList.size() == 0) {
            buttonsLayout.setVisibility(View.GONE);
            return;
        }

        buttonsLayout.setVisibility(View.VISIBLE);
        // Indexes infoList, not buttons; an entry with empty text is skipped and the same button
        // slot is tried with the next entry.
        int firstValidIndex = 0;
        boolean hasButton = false;

        // i counts slots and only moves on after a successful bind. Example: data [empty, A, B]
        // makes slot 0 miss (i drops to -1, then returns to 0), so slot 0 gets A and slot 1 gets
        // B. Data [empty] misses, then index 1 throws, slot 0 is hidden and the loop ends with
        // hasButton false.
        for (int i = 0; i < buttons.size(); i++) {
            KfTextView button = buttons.get(i);
            RequestModifyDestinationModel.InterceptDialogButtonInfo infoItem;

            try {
                // ArrayList.get throws once firstValidIndex passes the end of the list. The catch
                // is how the loop learns the data has run out, and it hides the slot that got
                // nothing.
                infoItem = infoList.get(firstValidIndex);
            } catch (Exception e) {
                // 没有更多按钮数据
                button.setVisibility(View.GONE);
                break;
            }

            if (bindButton(button, infoItem, dialogInfo)) {
                hasButton = true;
            } else {
                i--;
            }
            firstValidIndex++;
        }

        // Reached only when every entry read had empty text, so non-empty data always leaves at
        // least slot 0 showing.
        if (!hasButton) {
            showIKnowButton();
        }
    }

    /**
     * Bind button data
     *
     * @return false : data is empty. Do not show this
     */
    private boolean bindButton(final KfTextView button, final RequestModifyDestinationModel.InterceptDialogButtonInfo data, final DialogServiceProvider.DialogInfo dialogInfo) {
        // A null item or blank text hides this slot and reports false so the caller tries the next
        // data index on the same slot.
        if (null == data || TextUtil.isEmpty(data.text)) {
            button.setVisibility(View.GONE);
            return false;
        }

        button.setVisibility(View.VISIBLE);
        button.setText(data.text);
        // A highlighted item reads as a confirm button in the theme color, and any other item as a
        // refuse button in black; the tag follows the same flag.
        button.setTextColor(data.is_highlight ? ThemeProvider.getInstance().getThemeColor() : context.getResources().getColor(R.color.color_black));
        button.setTag(data.is_highlight ? confirmTag : refuseTag);

        // Rebinding the countdown button without show_count_down clears its countdown.
        if (data.show_count_down) {
            // A later item with show_count_down takes the countdown over, because only the last
            // button stored here is relabelled.
            countDownText = data.text;
            countDownView = button;
        } else if (countDownView == button) {
            countDownText = null;
            countDownView = null;
        }

        // The lambda captures this item, so rebinding the slot replaces the listener and the new
        // data takes effect.
        button.setOnClickListener(v -> onButtonClick(data, v));
        return true;
    }

    private void onButtonClick(RequestModifyDestinationModel.InterceptDialogButtonInfo data, View v) {
        // A tap that FastClickUtil reports as fast is dropped before it reaches the presenter.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // 拒绝，接受同单
        if (data.is_highlight) {
            // is_highlight decides the reply: a highlighted item accepts the new destination, and
            // anything else rejects it.
            presenter.acceptDestination();
        } else {
            presenter.rejectDestination();
        }
    }

    private void showIKnowButton() {
        // Slot 0 gets the localized "i know" text in the theme color, and every other slot is
        // hidden.
        for (int i = 0; i < buttons.size(); i++) {
            KfTextView button = buttons.get(i);
            if (i == 0) {
                KfTextView textView = button;
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getText(R.string.i_know));
                textView.setTextColor(ThemeProvider.getInstance().getThemeColor());
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateCountDown(int leftSecond) {
        if (null != countDownView && !TextUtil.isEmpty(countDownText)) {
            // Example: countDownText "Reject" with 5 gives "Reject（5s）". A negative value is
            // clamped, so -3 shows "Reject（0s）".
            String text = countDownText + "（" + Math.max(leftSecond, 0) + "s）";
            countDownView.setText(text);
        }

        // 倒计时结束然后关闭弹窗
        if (leftSecond <= 0 && dialog != null) {
            // At zero or below the open dialog closes and the field is nulled, so later calls
            // don't dismiss it again.
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void dismissDialog() {
        // The null check makes repeat calls harmless once the dialog has closed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showServiceDialog(DialogServiceProvider.DialogInfo dialogInfo) {
        // Without a context no dialog can be shown, so the change is rejected at once instead of
        // waiting for a button.
        if (null == context) {
            presenter.rejectDestination();
            return;
        }
        // The listener rejects on button index 1 and clears this field on any click.
        dialog = DialogService.getInstance().showDialog(context, dialogInfo, new InterceptDialogListener(this));
    }

    @Override
    public void contactService() {
        // Uses the topmost activity rather than the bar's own context, and passes null as the
        // second argument.
        ContactService.getInstance().openContact(BaseRawActivity.getTopActivity(), null);
    }

    @Override
    public void contactHelpline() {
        // Also uses the topmost activity rather than the stored context.
        CustomerServiceProvider.getInstance().callHelpline(BaseRawActivity.getTopActivity());
    }
}
