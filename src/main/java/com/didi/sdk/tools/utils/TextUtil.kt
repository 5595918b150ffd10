/*
 * Builds styled text for Android text views by marking part of a string and then either writing
 * HTML tags around it or setting spans on it. One route turns brace markers into HTML font and
 * strong tags, which Html.fromHtml parses into spans. Another finds the first occurrence of a
 * given symbol and sets a color, size, bold or custom-drawn span on it or on the text after it. A
 * third requires exactly one pair of bracket markers, strips them and styles the enclosed text.
 * The generic applyTargetTxtStyle and applyEnclosedInBracketsTxtStyle each take a receiver lambda
 * that sets the span, the specific helpers only supply that lambda, most helpers decide emptiness
 * with isEmpty, and nothing is stored between calls.
 */
package com.didi.sdk.tools.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

class TextUtil {
    companion object {
        /**
         * Counts as empty when the text is null, only whitespace, or a String equal to the word
         * null; a Spannable holding that word is not a String, so the last test does not match it.
         */
        @JvmStatic //只有在伴生对象中定义的函数，
// 以静态方法的方式暴露给 Java 调用者，
// 同时在 Kotlin 中调用时，方法仍然保持在伴生对象中定义的语法风格，
// 即使用 "类名.方法名()" 的形式
        fun isEmpty(str: CharSequence?) =
            str == null || str.isBlank() || "null" == str

        /**
         * Null-safe content comparison: two nulls are equal, and a String and a Spannable with the
         * same characters are equal too, because TextUtils.equals compares characters rather than
         * types.
         */
        @JvmStatic
        fun equals(first: CharSequence?, second: CharSequence?) =
            TextUtils.equals(first, second)


        /**
         * 输入参数例如：当{}期时，{为高亮，}为普通格式
         */
        @JvmStatic
        fun getHtmlFormat(str: String?, color: String?): CharSequence? =
            getHtmlFormat(str, color, false)

        /**
         * Empty input, as isEmpty defines it, comes back untouched, so null, blank text or the
         * word null are returned as they came; anything else is turned into markup by one of the
         * helpers below and parsed by Html.fromHtml into styled spans.
         */
        @JvmStatic
        fun getHtmlFormat(str: String?, color: String?, isBold: Boolean): CharSequence? =
            if (isEmpty(str)) str else {
                if (isBold) Html.fromHtml(getHighlightAndBoldTxt(str, color))
                else Html.fromHtml(getHighlightTxt(str, color))
            }


        @JvmStatic
        fun getHighlightAndBoldTxt(s: String?, color: String?): String? {
            if (isEmpty(s)) return s
            // Every opening brace becomes an opening bold color tag and every closing brace closes
            // it, so braces must pair up for the markup to nest. The color is pasted into the
            // attribute as given: color #FF0000 and 'pay {12} now' give 'pay <strong><font
            // color='#FF0000'>12</font></strong> now'. Newlines become <br> because HTML parsing
            // does not keep raw line breaks.
            return s?.replace("{", "<strong><font color='$color'>")
                ?.replace("}", "</font></strong>")
                ?.replace("\n", "<br>")
        }

        @JvmStatic
        fun getHighlightTxt(s: String?, color: String?): String? {
            if (isEmpty(s)) return s
            // Same replacement as the bold variant, with only the font tag.
            return s?.replace("{", "<font color='$color'>")
                ?.replace("}", "</font>")
                ?.replace("\n", "<br>")
        }

        /**
         * Colors only the first occurrence of symbol in src; with symbol 'VIP' in 'Join VIP now'
         * the span covers 5 to 8. When either string is empty or symbol is absent, the text is
         * returned with no span, and empty src yields an empty SpannableString rather than null.
         */
        @JvmStatic
        fun getHighlightTxt(src: String, symbol: String, color: Int): Spannable? {
            val spanString = if (isEmpty(src) || isEmpty(symbol) || !src.contains(
                    symbol
                )
            ) {
                SpannableString(if (isEmpty(src)) "" else src)
            } else {
                val start = src.indexOf(symbol)
                if (start == -1) {
                    SpannableString(if (isEmpty(src)) "" else src)
                } else {
                    SpannableString(src).apply {
                        setSpan(
                            ForegroundColorSpan(color),
                            start,
                            start + symbol.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            return spanString
        }

        @JvmStatic
        fun getHighLightScaledTxt(
            src: String, symbol: String, color: Int, symbolScale: Float
        ): Spannable? {
            val spanString = if (isEmpty(src) || isEmpty(symbol) || !src.contains(
                    symbol
                )
            ) {
                SpannableString(if (isEmpty(src)) "" else src)
            } else {
                val start = src.indexOf(symbol)
                if (start == -1) {
                    SpannableString(if (isEmpty(src)) "" else src)
                } else {
                    SpannableString(src).apply {
                        setSpan(
                            ForegroundColorSpan(color),
                            start,
                            start + symbol.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // RelativeSizeSpan multiplies the surrounding text size over the same
                        // range as the color, so a scale of 0.5 on 28px text draws the symbol at
                        // 14px.
                        setSpan(
                            RelativeSizeSpan(symbolScale), start,
                            start + symbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            return spanString
        }


        /**
         * Scales the text after the first symbol, not the symbol itself: for src '12.50' and
         * symbol '.', index is 2 and the span runs 3 to 5, shrinking '50'. When the symbol ends
         * the string the range is empty. Returns null when src or symbol is empty or symbol is
         * absent, so callers choose their own fallback.
         */
        @JvmStatic
        fun getTargetSmallTxtOrNull(
            src: String, symbol: String, symbolScale: Float
        ) = if (!isEmpty(src) && !isEmpty(symbol) && src.contains(symbol)) {
            src.indexOf(symbol).let { index ->
                if (index != -1) {
                    SpannableString(src).apply {
                        setSpan(
                            RelativeSizeSpan(symbolScale),
                            index + symbol.length,
                            src.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                } else null
            }
        } else null


        /**
         * Falls back to the unstyled text when the OrNull variant finds nothing; empty src by
         * isEmpty, including the word null, becomes an empty string.
         */
        @JvmStatic
        fun getTargetSmallTxt(
            src: String, symbol: String, symbolScale: Float
        ): SpannableString? = getTargetSmallTxtOrNull(src, symbol, symbolScale)
            ?: SpannableString(if (isEmpty(src)) "" else src)


        /**
         * Scales the first occurrence of symbol itself, e.g. 'km' in '12km' at 2 to 4, with the
         * same null rules as getTargetSmallTxtOrNull.
         */
        @JvmStatic
        fun getSmallTxtOrNull(
            src: String, symbol: String, symbolScale: Float
        ) = if (!isEmpty(src) && !isEmpty(symbol) && src.contains(symbol)) {
            src.indexOf(symbol).let { index ->
                if (index != -1) {
                    SpannableString(src).apply {
                        setSpan(
                            RelativeSizeSpan(symbolScale),
                            index,
                            index + symbol.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                } else null
            }
        } else null


        @JvmStatic
        fun getSmallTxt(
            src: String, symbol: String, symbolScale: Float
        ): SpannableString? = getSmallTxtOrNull(src, symbol, symbolScale)
            ?: SpannableString(if (isEmpty(src)) "" else src)

        /**
         * Sets the span on srcSpan in place and returns that same object, unchanged when nothing
         * matches. The index is searched in src, not in srcSpan, so src must hold the same
         * characters as srcSpan or the range can land on other text or fall outside it.
         */
        @JvmStatic
        fun applyTargetSmallTxt(
            srcSpan: SpannableString?, src: String, symbol: String, symbolScale: Float
        ): SpannableString? {
            if (srcSpan == null) return null
            if (!isEmpty(src) && !isEmpty(symbol) && src.contains(symbol)) {
                val index = src.indexOf(symbol)
                if (index != -1) {
                    srcSpan.setSpan(
                        RelativeSizeSpan(symbolScale),
                        index,
                        index + symbol.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return srcSpan
        }

        /**
         * Shared core of the applyTargetTxt helpers: a blank span becomes null, a null or empty
         * symbol leaves the span as it is, and otherwise the first match of symbol in the span's
         * own text is handed to symbolStyleFun as start and exclusive end. The lambda's return
         * value is discarded, so it must set its span on the receiver, which is the object this
         * method returns.
         */
        @JvmStatic
        fun applyTargetTxtStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolStyleFun: SpannableString.(start: Int, end: Int) -> SpannableString
        ): SpannableString? {
            // 禁止空字符输入，转变为null逻辑处理
            val spanStr = if (srcSpan != null && isEmpty(srcSpan)) null else srcSpan
            if (spanStr != null && symbol != null) {
                // 禁止空字符输入，转变为null逻辑处理
                val realTarget = if (isEmpty(symbol)) null else symbol
                if (realTarget != null) {
                    spanStr.subSequence(0, spanStr.length).let { source ->
                        source.indexOf(realTarget).let {
                            // No match means the span is returned without new styling.
                            if (it != -1) {
                                symbolStyleFun(
                                    spanStr, it, it + realTarget.length
                                )
                            }
                        }
                    }
                }
            }
            return spanStr
        }


        /**
         * Relative scaling of the first match, e.g. 1.2 on 15px text gives 18px.
         */
        @JvmStatic
        fun applyTargetTxtScaleStyle(srcSpan: SpannableString?, symbol: String?, symbolScale: Float) =
            applyTargetTxtStyle(srcSpan, symbol) { start, end ->
                apply {
                    setSpan(RelativeSizeSpan(symbolScale), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }


        /**
         * isDp decides whether AbsoluteSizeSpan reads symbolFontSize as dp or as pixels.
         */
        @JvmStatic
        fun applyTargetTxtFontSizeStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolFontSize: Int,
            isDp: Boolean = false
        ) = applyTargetTxtStyle(
            srcSpan,
            symbol
        ) { start, end ->
            apply {
                setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolFontSizeInPx: Float
        ) = applyTargetTxtStyle(
            srcSpan,
            symbol
        ) { start, end ->
            apply {
                // Draws the match itself at the given pixel size instead of using a size span, so
                // its position on the line can be chosen in draw.
                setSpan(object : ReplacementSpan() {
                    // Copies the line's paint and changes only the size, keeping color, typeface
                    // and other settings.
                    private fun sizedPaint(paint: Paint) = TextPaint(paint).apply { textSize = symbolFontSizeInPx }

                    override fun getSize(
                        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
                    ): Int {
                        // Fills fm from the original paint so the line keeps the height of the
                        // surrounding text, while the width comes from the resized paint,
                        // truncated to whole pixels.
                        fm?.let { paint.getFontMetricsInt(it) }
                        return sizedPaint(paint).measureText(text, start, end).toInt()
                    }

                    override fun draw(
                        canvas: Canvas, text: CharSequence, start: Int, end: Int,
                        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
                    ) {
                        // Worked case: original ascent -28 and descent 8 put the middle at -10,
                        // sized ascent -14 and descent 4 put it at -5, so baseline = y - 10 + 5 =
                        // y - 5 and the smaller glyphs sit 5px higher with the same middle.
                        val textPaint = sizedPaint(paint)
                        // 缩放后的文字与原文字按垂直中线对齐
                        val baseline = y + (paint.descent() + paint.ascent()) / 2 -
                                (textPaint.descent() + textPaint.ascent()) / 2
                        canvas.drawText(text, start, end, x, baseline, textPaint)
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Bolds the first match with a StyleSpan.
         */
        @JvmStatic
        fun applyTargetTxtBoldStyle(srcSpan: SpannableString?, symbol: String?) =
            applyTargetTxtStyle(srcSpan, symbol) { start, end ->
                apply {
                    setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }


        @JvmStatic
        fun applyTargetTxtHighLightStyle(srcSpan: SpannableString?, symbol: String?, @ColorInt color: Int) =
            applyTargetTxtStyle(srcSpan, symbol) { start, end ->
                apply {
                    setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }


        /**
         * Color.parseColor throws on a null or unparseable string; the catch then returns srcSpan
         * as given, without the blank-to-null step the Int overload applies.
         */
        @JvmStatic
        fun applyTargetTxtHighLightStyle(
            srcSpan: SpannableString?, symbol: String?, colorStr: String?
        ): SpannableString? = try {
            applyTargetTxtHighLightStyle(srcSpan, symbol, Color.parseColor(colorStr))
        } catch (throwable: Throwable) {
            srcSpan
        }


        /**
         * Shared core of the bracket helpers: null or empty src gives null, and otherwise the text
         * between one start and one end marker is styled after both markers are removed.
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtStyle(
            src: String?,
            styleFun: SpannableString.(start: Int, end: Int) -> SpannableString,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? = (if (src == null || isEmpty(src)) null else src).let {
            if (it != null) {
                // Exactly one start and one end marker are required; none, or several, give back
                // the text as a plain span with its markers kept.
                val startCount = it.count { c -> c == bracketsSymbolStart }
                val endCount = it.count { c -> c == bracketsSymbolEnd }
                if (startCount == 1 && endCount == 1) {
                    val start = it.indexOf(bracketsSymbolStart)
                    // Once both markers are gone, the enclosed text begins at the start marker's
                    // old index and ends one before the end marker's old index: for 'ab{cd}e',
                    // start 2 and end 5 - 1 = 4, and the stripped 'abcde' has 'cd' at 2 to 4.
                    val end = it.indexOf(bracketsSymbolEnd) - 1
                    // Rejects an empty pair such as 'a{}b' (start 1, end 1) and a closing marker
                    // placed before the opening one; both return the text with markers kept.
                    if (start < end) {
                        val replaced = it.replace(
                            "${bracketsSymbolStart}", ""
                        ).replace("${bracketsSymbolEnd}", "")
                        SpannableString(replaced).apply {
                            // styleFun works on the new span in place; its return value is not
                            // used.
                            styleFun(
                                start, end
                            )
                        }
                    } else SpannableString(it)
                } else SpannableString(it)
            } else null
        }


        /**
         * Wraps the core with a relative-size span; the helpers that follow differ only in the
         * span their lambda sets.
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtScaleStyle(
            src: String?,
            symbolScale: Float,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ) = applyEnclosedInBracketsTxtStyle(
            src,
            { start, end ->
                apply {
                    setSpan(RelativeSizeSpan(symbolScale), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            },
            bracketsSymbolStart,
            bracketsSymbolEnd
        )


        @JvmStatic
        fun applyEnclosedInBracketsTxtFontSizeStyle(
            src: String?,
            symbolFontSize: Int,
            isDp: Boolean = false,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ) = applyEnclosedInBracketsTxtStyle(
            src,
            { start, end ->
                apply {
                    setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            },
            bracketsSymbolStart,
            bracketsSymbolEnd
        )


        /**
         * Chosen over the SpannableString overload when src is a String: the same vertical
         * centering, applied to the bracketed text after the markers are removed.
         */
        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(
            src: String?,
            symbolFontSizeInPx: Float,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ) = applyEnclosedInBracketsTxtStyle(
            src,
            { start, end ->
                apply {
                    setSpan(object : ReplacementSpan() {
                        private fun sizedPaint(paint: Paint) = TextPaint(paint).apply { textSize = symbolFontSizeInPx }

                        override fun getSize(
                            paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
                        ): Int {
                            fm?.let { paint.getFontMetricsInt(it) }
                            return sizedPaint(paint).measureText(text, start, end).toInt()
                        }

                        override fun draw(
                            canvas: Canvas, text: CharSequence, start: Int, end: Int,
                            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
                        ) {
                            val textPaint = sizedPaint(paint)
                            // 缩放后的文字与原文字按垂直中线对齐
                            val baseline = y + (paint.descent() + paint.ascent()) / 2 -
                                    (textPaint.descent() + textPaint.ascent()) / 2
                            canvas.drawText(text, start, end, x, baseline, textPaint)
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            },
            bracketsSymbolStart,
            bracketsSymbolEnd
        )


        /**
         * Bolds the bracketed text; told apart from the SpannableString overload by the type of
         * the first argument.
         */
        @JvmStatic
        fun applyTargetTxtBoldStyle(
            src: String?,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ) = applyEnclosedInBracketsTxtStyle(
            src,
            { start, end ->
                apply {
                    setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            },
            bracketsSymbolStart,
            bracketsSymbolEnd
        )


        @JvmStatic
        fun applyEnclosedInBracketsTxtHighLightStyle(
            src: String?,
            @ColorInt color: Int,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ) = applyEnclosedInBracketsTxtStyle(
            src,
            { start, end ->
                apply {
                    setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            },
            bracketsSymbolStart,
            bracketsSymbolEnd
        )


        /**
         * On a null or bad color string the brackets are not stripped: the result is src as a
         * plain span with its markers, or null when src is null.
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtHighLightStyle(
            src: String?,
            colorStr: String?,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? = try {
            val color = Color.parseColor(colorStr)
            applyEnclosedInBracketsTxtHighLightStyle(src, color, bracketsSymbolStart, bracketsSymbolEnd)
        } catch (throwable: Throwable) {
            src?.let { SpannableString(it) }
        }


        /*** 方案二，直接应用 ***/

        @JvmStatic
        fun highlight(
            input: String?,
            dp: Int,
            color: Int,
            bold: Boolean
        ): CharSequence? = input?.let {
            // Unlike the bracket core, null gives null without an emptiness check, and text
            // without exactly one ordered pair comes back as the same String with its braces.
            val startCount = it.count { c -> c == '{' }
            val endCount = it.count { c -> c == '}' }
            if (startCount == 1 && endCount == 1) {
                if (it.indexOf('{') < it.indexOf('}')) {
                    val start = it.indexOf('{')
                    // Same index arithmetic as the bracket core: 'pay {12}' has start 4 and '}' at
                    // 7, so the range 4 to 6 covers '12' in 'pay 12'.
                    val end = it.indexOf('}')
                    SpannableString(it.replace("{", "").replace("}", "")).apply {
                        // Color.TRANSPARENT means no color, which is how highlightBold skips the
                        // color span.
                        if (color != Color.TRANSPARENT) {
                            setSpan(
                                ForegroundColorSpan(color), start,
                                end - 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        if (bold) {
                            setSpan(
                                StyleSpan(Typeface.BOLD), start,
                                end - 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        // A positive dp sets an absolute size in dp; zero or less keeps the
                        // inherited size.
                        if (dp > 0) {
                            setSpan(
                                AbsoluteSizeSpan(dp, true),
                                start,
                                end - 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } else it
            } else it
        }

        /**
         * Colors only: dp 0 and bold false skip the other spans, and the braces are still
         * stripped.
         */
        @JvmStatic
        fun highlightColor(
            input: String?,
            color: Int
        ) = highlight(input, 0, color, false)

        /**
         * Bold only, with TRANSPARENT skipping the color span.
         */
        @JvmStatic
        fun highlightBold(
            input: String?
        ) = highlight(input, 0, Color.TRANSPARENT, true)


        /**
         * Returns HTML source text, not parsed spans; the caller hands it to Html.fromHtml. Empty
         * input yields null here, whereas getHighlightTxt returns it unchanged.
         */
        @JvmStatic
        fun resolveAsHtmlStyle(
            src: String?,
            fontColorStr: String? = null,
            isBold: Boolean = false,
            bracketsSymbolStart: String = "{",
            bracketsSymbolEnd: String = "}"
        ): String? = (
                if (isEmpty(src)) null else src
                ).let {
                if (it == null) null else {
                    // Newlines become <br> before any marker is replaced; markers may be
                    // multi-character strings, and every occurrence is replaced.
                    var result = it.replace("\n", "<br>")
                    // A color is used only when fontColorStr is not empty by isEmpty; with neither
                    // color nor bold, the markers stay in the text as written.
                    val isHighlight = !isEmpty(fontColorStr)
                    if (isHighlight && isBold) {
                        result = result.replace(
                            bracketsSymbolStart, "<strong><font color='$fontColorStr'>"
                        ).replace(bracketsSymbolEnd, "</font></strong>")
                    } else if (isHighlight) {
                        result = result.replace(
                            bracketsSymbolStart, "<font color='$fontColorStr'>"
                        ).replace(bracketsSymbolEnd, "</font>")
                    } else if (isBold) {
                        result = result.replace(
                            bracketsSymbolStart, "<strong>"
                        ).replace(bracketsSymbolEnd, "</strong>")
                    }
                    result
                }
            }
    }
}
