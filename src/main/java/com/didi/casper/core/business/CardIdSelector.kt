/*
 * Extracts the card id from a card model, usable wherever a (CACasperCardModel) -> String?
 * function is expected.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel

/**
 * 卡片 id 选取器
 */
internal object CardIdSelector : (CACasperCardModel) -> String? {
    override fun invoke(p1: CACasperCardModel): String? = p1.cardId
}
