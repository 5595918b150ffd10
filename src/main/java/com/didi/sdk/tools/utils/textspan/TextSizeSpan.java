/*
 * A span that measures and draws its text with a copy of the line's paint resized to a fixed size.
 * It then moves the baseline so the text's vertical midpoint lines up with the midpoint of the
 * line.
 */
package com.didi.sdk.tools.utils.textspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 *
 * 通过ReplacementSpan按指定字号绘制文字，并在行内垂直居中
 */

public class TextSizeSpan extends ReplacementSpan {
    private float textSize;

    public TextSizeSpan(float size) {
        this.textSize = size;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        text = text.subSequence(start, end);
        TextPaint p = toTextPaint(paint);
        int size = (int) p.measureText(text.toString());
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        text = text.subSequence(start, end);
        TextPaint p = toTextPaint(paint);
        Paint.FontMetricsInt metricsInt = p.getFontMetricsInt();
        // This is the midpoint of ascent and descent around baseline y. For example, ascent -30,
        // descent 10 and y 100 give 90; top 60 and bottom 110 give a centre of 85, so the offset
        // is 5 and the text is drawn at baseline 95.
        int textCenterY = (metricsInt.ascent + y + metricsInt.descent + y) / 2;
        int centerY = (top + bottom) / 2;
        int offset = textCenterY - centerY;
        canvas.drawText(text.toString(), x, y - offset, p);
    }

    private TextPaint toTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

}
