/*
 * Three overloads lead into the first, which hides the view on null or empty text and otherwise
 * shows it. The default overload swaps in its fallback first. The callback overload runs its
 * lambda only after a true result, which means the text was non-empty, so the non-null assertion
 * on it holds.
 */
package com.kf.universal.pay.onecar.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/**
 * Shows text in the view, or hides the view when there is none; tells whether text was set.
 */
fun setText(view: TextView, text: CharSequence?): Boolean {
    if (TextUtils.isEmpty(text)) {
        view.visibility = View.GONE
        return false
    }
    view.text = text
    view.visibility = View.VISIBLE
    return true
}

/** As setText, with the default shown when there is no text. */
fun setText(view: TextView, text: CharSequence?, default: CharSequence): Boolean =
    setText(view, if (TextUtils.isEmpty(text)) default else text)

/** As setText, then runs onShown on the view and its text once text is shown. */
fun setText(view: TextView, text: CharSequence?, onShown: (TextView, CharSequence) -> Boolean): Boolean =
    setText(view, text) && onShown(view, text!!)
