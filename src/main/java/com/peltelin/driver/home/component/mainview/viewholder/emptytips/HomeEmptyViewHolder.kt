/*
 * Supplies a list row that only displays the empty-state layout. bind ignores its item and
 * position, so every bound row looks the same.
 */
package com.peltelin.driver.home.component.mainview.viewholder.emptytips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter

class HomeEmptyViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {}

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeEmptyViewHolder {
            // With attachToRoot false, root only supplies layout parameters and the list attaches
            // the view itself.
            val inflate: View = layoutInflater.inflate(R.layout.layout_home_empty_view, root, false)
            return HomeEmptyViewHolder(inflate)
        }
    }
}
