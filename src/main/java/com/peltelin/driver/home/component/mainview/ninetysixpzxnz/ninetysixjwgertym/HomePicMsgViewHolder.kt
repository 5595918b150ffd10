/*
 * Binds a home message that carries a picture into a clickable card. build inflates the card
 * layout, refresh fills the label, title, highlighted text and left image, and a tap on the card
 * hands the stored message to onMsgClicked.
 */
package com.peltelin.driver.home.component.mainview.ninetysixpzxnz.ninetysixjwgertym

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.msg.db.HomeMsg

/**
 * 带图片的消息卡片
 */
class HomePicMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)

    private val titleView = itemView.findViewById<KfTextView>(R.id.tv_titlebar_title)

    private val contentView = itemView.findViewById<KfTextView>(com.peltelin.goupu.driver.R.id.multiLineTextView)

    private val picView = itemView.findViewById<NetImageView>(R.id.iv_card_with_pic)

    private var msg: HomeMsg? = null

    companion object {

        private val LAYOUT_ID = R.layout.layout_home_pic_msg_cardview

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomePicMsgViewHolder {
            // Passing false applies root's layout params but leaves adding the view to the caller.
            val view = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomePicMsgViewHolder(view)
        }
    }

    init {
        itemView.setOnClickListener(this)
    }

    override fun refresh(msg: HomeMsg) {
        // Refreshing with an equal message returns early, so views are not rebound and the image
        // is not reloaded.
        if (this.msg == msg) {
            return
        }
        this.msg = msg
        bindLabel(msg.mTag, labelView)
        titleView.text = msg.mTitle ?: ""
        val mainTxt = msg.mText ?: ""
        val conf = AppInfoService.getInstance().getMainColorHex()
        // Parts of the text are highlighted in the app's main colour hex.
        contentView.text = TextUtil.getHighlightTxt(mainTxt, conf)

        picView.loadImage(msg.mLeftPicUrl)
    }

    override fun onClick(v: View) {
        val id = v.id
        // Only taps on the card root count, and they rely on refresh having stored a message
        // first.
        if (id == itemView.id) {
            onMsgClicked(msg!!)
        }
    }
}
