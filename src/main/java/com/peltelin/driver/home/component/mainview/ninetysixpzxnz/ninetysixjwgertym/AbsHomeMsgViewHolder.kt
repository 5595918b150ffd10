/*
 * The base for message row holders. bind casts the row data to HomeMsg and passes it to refresh,
 * which subclasses implement. bindLabel sets the tag label, and onMsgClicked opens the message's
 * link through WebService.
 */
package com.peltelin.driver.home.component.mainview.ninetysixpzxnz.ninetysixjwgertym

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.didi.sdk.business.api.WebService
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.msg.db.HomeMsg

/**
 * A message card of the home list: binds its message and opens the message's page on a tap.
 */
abstract class AbsHomeMsgViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // A message row must carry a HomeMsg as its data; any other data throws
        // ClassCastException.
        refresh(itemData.data as HomeMsg)
    }

    abstract fun refresh(msg: HomeMsg)

    /** The coloured label; a card without one hides it. */
    protected fun bindLabel(tag: HomeMsg.Tag?, view: TextView) {
        if (tag?.text.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = tag?.text
        // A null or unparsable colour throws inside runCatching, so the text colour stays as it
        // was and the label still shows.
        runCatching { view.setTextColor(Color.parseColor(tag?.color)) }
    }

    protected fun onMsgClicked(msg: HomeMsg) {
        // The portal URL wins whenever it is not null. An empty mPortalUrl is still chosen and
        // then stopped by the empty check, so mButtonUrl is not tried.
        val url = msg.mPortalUrl ?: msg.mButtonUrl
        if (!url.isNullOrEmpty()) {
            WebService.getInstance().openUrl(itemView.context, url)
        }
    }
}
