/*
 * A row view that inflates a fixed layout and fills it either from a fee item (bindPayItem) or
 * from a deduction entry (bindDeduction). Both paths share the same steps: they show or hide text
 * views with setTextOrHide, color the label with applyTextColor, give the label a rounded border
 * with createBackground, and choose arrow, checkbox and tag icon visibility. Every color string
 * goes through parseColorOrDefault, so a bad color falls back to a default instead of throwing.
 * The label's paint shader survives between binds until applyTextColor or bindDeduction resets it.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.DisplayUtil;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.util.StyledText;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.RoundImageView;
import com.kf.universal.pay.sdk.method.model.DeductionInfo;

public class UniversalTopAreaView extends RelativeLayout {

    /**
     * Style codes read from FeeItemModel.style. Only STYLE_GRAY changes the value text color and
     * the arrow icon, and any other value renders like the non-gray styles.
     */
    public static final int STYLE_PLAIN = 1;
    public static final int STYLE_HIGHLIGHT = 2;
    public static final int STYLE_GRAY = 3;
    public static final int STYLE_ACCENT = 4;

    private TextView label;
    private TextView saveCardLabel;
    private TextView labelInfo;
    private TextView value;
    private TextView desc;
    private ImageView rightImage;
    private ImageView checkbox;
    private LinearLayout rightLayout;
    private FrameLayout saveCardLayout;
    private RoundImageView labelTag;
    private View itemLayout;

    public UniversalTopAreaView(Context context) {
        this(context, null);
    }

    public UniversalTopAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_top_area, this);
        label = findViewById(R.id.universal_top_area_label);
        saveCardLabel = findViewById(R.id.universal_save_card_label);
        labelInfo = findViewById(R.id.universal_top_area_label_info);
        value = findViewById(R.id.universal_top_area_value);
        desc = findViewById(R.id.universal_top_area_desc);
        rightLayout = findViewById(R.id.universal_top_area_right);
        rightImage = findViewById(R.id.universal_top_area_right_image);
        checkbox = findViewById(R.id.universal_top_area_checkbox);
        saveCardLayout = findViewById(R.id.save_card_layout);
        labelTag = findViewById(R.id.universal_top_area_label_tag);
        itemLayout = findViewById(R.id.top_area_item_layout);
    }

    public void clearSaveCard() {
        saveCardLayout.removeAllViews();
    }

    /**
     * A View can have only one parent, so the card is first detached from any previous container.
     * Otherwise addView would throw IllegalStateException.
     */
    public void addSaveCard(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        saveCardLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setItemLayoutVisible(boolean visible) {
        itemLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Fills the row from a fee item. When showRightArrow is true, the arrow is shown, and
     * needSignManager together with feeRank 119 moves the name into saveCardLabel instead of
     * label.
     */
    public void bindPayItem(UniversalViewModel.FeeItemModel item, boolean showRightArrow, boolean needSignManager) {
        final int style = item.style;
        final String labelColor = item.feeColor;
        // Exactly one of label and saveCardLabel stays visible, and only if feeName is non-empty.
        if (item.feeRank == 119 && needSignManager) {
            label.setVisibility(GONE);
            setTextOrHide(saveCardLabel, item.feeName);
        } else {
            saveCardLabel.setVisibility(GONE);
            setTextOrHide(label, item.feeName);
        }
        setTextOrHide(labelInfo, item.feeUrl);
        setTextOrHide(value, item.feeValue);
        setTextOrHide(desc, item.feeDetail);

        // Colors of the label set here are overwritten by applyTextColor further down, which
        // decides the final label color.
        if (style == STYLE_GRAY) {
            label.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));
            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            value.setTextColor(getResources().getColor(R.color.color_666666));
            desc.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (style == STYLE_HIGHLIGHT) {
            label.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));
            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            value.setTextColor(getResources().getColor(R.color.color_FE01A2));
            desc.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (style == STYLE_ACCENT) {
            label.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));
            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            value.setTextColor(getResources().getColor(R.color.color_FE01A2));
            desc.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            label.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));
            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            value.setTextColor(getResources().getColor(R.color.color_FE01A2));
            desc.setTextColor(getResources().getColor(R.color.color_999999));
        }

        // The stroke color is parsed from feeAmount. If that string is not a color, the stroke
        // falls back to 0, which is transparent.
        label.setBackground(createBackground(item.feeAmount, item.feeBgColors));
        final int defTextColor = getContext().getResources().getColor(R.color.color_000000);
        // Runs after the label text is set, because a multi-color gradient is sized from the
        // current text length.
        applyTextColor(item.feeLinks, item.feeColor, defTextColor);

        if (showRightArrow) {
            rightImage.setVisibility(VISIBLE);
            if (style == STYLE_GRAY) {
                rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_universal_pay_icon_right_gray));
            } else {
                rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_universal_pay_icon_right_arrow));
            }
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so values line up whether or not
            // the arrow shows.
            rightImage.setVisibility(INVISIBLE);
        }

        // The checkbox appears only for feeSort 1, and all other values hide it.
        if (item.feeSort == 1) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        // 标签icon
        if (!TextUtils.isEmpty(item.feeIcon)) {
            labelTag.setVisibility(VISIBLE);
            Glide.with(getContext()).load(item.feeIcon).into(labelTag);
        } else {
            labelTag.setVisibility(GONE);
        }
    }

    /**
     * Fills the row from a deduction entry. The name comes from displayKey.text when displayKey
     * exists, otherwise from deductionLabel. The labelInfo and desc lines are always hidden.
     */
    public void bindDeduction(DeductionInfo deductionInfo, boolean showRightArrow) {
        String name;
        if (deductionInfo.displayKey == null) {
            name = deductionInfo.deductionLabel;
        } else {
            name = deductionInfo.displayKey.text;
        }
        String valueText = deductionInfo.deductionValue;
        saveCardLabel.setVisibility(GONE);
        setTextOrHide(label, name);
        setTextOrHide(value, valueText);

        labelInfo.setVisibility(GONE);
        desc.setVisibility(GONE);

        // The default label color is used when displayKey gives no parseable color.
        final int color = getContext().getResources().getColor(R.color.color_7F00FF);
        if (deductionInfo.displayKey != null) {
            applyTextColor(deductionInfo.displayKey.textMultiColor, deductionInfo.displayKey.textColor, color);
            label.setBackground(createBackground(deductionInfo.displayKey.borderColor, deductionInfo.displayKey.textBgColors));
        } else {
            // The shader must be cleared because a gradient from an earlier bind stays on the
            // paint and would override the solid color.
            label.setBackground(null);
            label.getPaint().setShader(null);
            label.setTextColor(color);
        }
        // Sets text colors for all three views, including the two just hidden, so they are right
        // if another bind shows them again.
        labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
        value.setTextColor(getResources().getColor(R.color.color_FE01A2));
        desc.setTextColor(getResources().getColor(R.color.color_999999));

        if (showRightArrow) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_universal_pay_icon_right_arrow));
        } else {
            rightImage.setVisibility(INVISIBLE);
        }

        //Don't show checkbox
        checkbox.setVisibility(GONE);

        // 标签icon
        if (!TextUtils.isEmpty(deductionInfo.tagIcon)) {
            labelTag.setVisibility(VISIBLE);
            Glide.with(getContext()).load(deductionInfo.tagIcon).into(labelTag);
        } else {
            labelTag.setVisibility(GONE);
        }

    }

    /**
     * Chooses how the label text is colored. A null or empty array uses the single color string,
     * one entry uses that entry, and two or more entries draw a horizontal gradient. Unparseable
     * entries fall back to defaultTextColor for solid colors and to 0 inside a gradient.
     */
    private void applyTextColor(String[] multiColor, String color, int defaultTextColor) {
        // Resets any earlier gradient first, since a shader on the paint takes precedence over
        // setTextColor.
        label.getPaint().setShader(null);
        if (multiColor == null || multiColor.length <= 0) {
            label.setTextColor(parseColorOrDefault(color, defaultTextColor));
        } else if (multiColor.length > 1) {
            int[] colors = new int[multiColor.length];
            for (int i = 0; i < multiColor.length; i++) {
                colors[i] = parseColorOrDefault(multiColor[i], 0);
            }
            // The gradient width is approximated as text size times character count. For example,
            // a 40 px size and 5 characters give 0 to 200 px, and CLAMP extends the end colors
            // beyond that.
            LinearGradient shader = new LinearGradient(0, 0, label.getPaint().getTextSize() * label.getText().length(), 0, colors, null, Shader.TileMode.CLAMP);
            label.getPaint().setShader(shader);
        } else {
            label.setTextColor(parseColorOrDefault(multiColor[0], defaultTextColor));
        }
    }

    /**
     * Builds a rounded border, 0.5 dp stroke and 4 dp corners, both truncated to whole pixels. A
     * null bgColors gives no fill and an empty array gives no fill. One color gives a solid fill,
     * and several colors give a left-to-right gradient.
     */
    private GradientDrawable createBackground(String strokeColor, String[] bgColors) {
        final int strokeWidth = (int) DisplayUtil.dip2px(getContext(), 0.5f);
        final int radius = (int) DisplayUtil.dip2px(getContext(), 4f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, parseColorOrDefault(strokeColor, 0));
        // Eight values are needed, one x and one y radius for each of the four corners.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        if (bgColors == null) {
            return drawable;
        }

        int[] colors = new int[bgColors.length];
        for (int i = 0; i < bgColors.length; i++) {
            colors[i] = parseColorOrDefault(bgColors[i], 0);
        }
        if (colors.length > 1) {
            drawable.setColors(colors);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else if (colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        return drawable;
    }

    /**
     * Returns defaultColor when parsing throws, which covers null or malformed strings. For
     * example, "#FF0000" gives 0xFFFF0000, while "red1" keeps the default.
     */
    private int parseColorOrDefault(String color, int defaultColor) {
        int rst = defaultColor;
        try {
            rst = Color.parseColor(color);
        } catch (Exception ignored) {
        }
        return rst;
    }

    public void setCheckboxSelected(boolean isSelected) {
        checkbox.setSelected(isSelected);
    }

    /**
     * The listener goes on the whole right-hand area, not the checkbox, so any tap on that area
     * triggers it.
     */
    public void setCheckboxOnClickListener(OnClickListener onClickListener) {
        rightLayout.setOnClickListener(onClickListener);
    }

    /**
     * A null or empty text removes the view from layout (GONE). Otherwise the view is made visible
     * again, because an earlier bind may have hidden it.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            StyledText styledText = new StyledText(text);
            styledText.setSizeScale(1.0f);
            textView.setText(styledText);
        }
    }

}
