package com.kf.universal.pay.onecar.view.onecar

import com.kf.universal.pay.sdk.method.model.GoodsInfo

interface ICardView {

    interface CardListener {

        /**
         * selected is the requested state after the click, not the current one: 0 deselects, 1
         * selects.
         */
        fun onClick(goodsId: String?, selected: Int)
    }

    /**
     * 操作 更新商品信息
     *
     * @param info 商品信息
     */
    fun update(info: GoodsInfo?)

    /**
     *
     * 设置监听器
     * @param listener 需要处理的监听器对象
     */
    fun addListener(listener: CardListener)

}
