/*
 * Holds mutable flags and the event subject for the deduction rows, and marks a row's selection by
 * writing its feeGroup in place, so the change shows wherever that same model object is read.
 */
package com.kf.universal.pay.onecar.view

import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.manager.impl.PayEvent
import io.reactivex.subjects.PublishSubject

/**
 * State of the deduction rows: whether rewards and the saving card are used, and which rows are
 * selected (feeGroup 1; 0 is unselected). Row clicks are sent on eventSubject.
 */
internal class DeductionPresenter(var eventSubject: PublishSubject<PayEvent>?) {
    var useReward = false
    var useSaveCard = false

    fun selectItem(item: UniversalViewModel.FeeItemModel) {
        item.feeGroup = 1
    }

    fun deselectItem(item: UniversalViewModel.FeeItemModel) {
        item.feeGroup = 0
    }
}
