/*
 * Reads a card's key so callers can pass it as a function reference.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel

internal object CardKeyLambda {
    fun getCardKey(it: CACasperCardModel) = it.cardKey
}
