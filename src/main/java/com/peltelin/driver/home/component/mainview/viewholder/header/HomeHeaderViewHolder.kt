/*
 * Binds the home list's header row, whose view is a HomeHeaderContainerView built in code. bind
 * accepts only type 0 items carrying HomePageInfo.HeaderInfo, and bindPartial passes payload maps
 * straight to the view.
 */
package com.peltelin.driver.home.component.mainview.viewholder.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.component.mainview.widgets.header.HomeHeaderContainerView
import com.peltelin.driver.home.model.HomePageInfo

class HomeHeaderViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    private val headerContainerView: HomeHeaderContainerView

    init {
        // The cast holds only for views made by build; any other item view throws
        // ClassCastException here.
        headerContainerView = itemView as HomeHeaderContainerView
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        val data = itemData.data
        if (itemData.type != 0 || data !is HomePageInfo.HeaderInfo) {
            val instance = AppInfoService.getInstance()
            // A mismatched item throws only in debuggable builds; otherwise the row keeps its
            // previous content.
            if (instance.isDebuggable()) throw IllegalStateException("The type(" + itemData.type + ") mismatch, expect type is 0")
            return
        }
        headerContainerView.bindHeader(data)
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        headerContainerView.bindPartial(payloads)
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeHeaderViewHolder {
            return HomeHeaderViewHolder(HomeHeaderContainerView(root.context))
        }
    }
}
