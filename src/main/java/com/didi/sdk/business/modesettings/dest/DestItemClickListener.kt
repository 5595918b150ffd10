/*
 * Keeps the destination list single-select: clicking an unselected item tracks its title, clears
 * every item's selected flag, marks this item and redraws the list.
 */
package com.didi.sdk.business.modesettings.dest

import android.view.View
import com.didi.sdk.business.modesettings.ModeSettingsTracker
import com.didi.sdk.business.modesettings.model.RealItems

/**
 * 点击事件
 *
 */
class DestItemClickListener(private val adapter: DestLevelAdapter, private val item: RealItems.IsDirect) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicking an already selected item does nothing.
        if(item.selected == 0){
            ModeSettingsTracker.trackDestSelected(item.title)
            DestLevelAdapter.getItems(adapter).forEach {
                (it as RealItems.IsDirect).selected = 0
            }
            item.selected = 1
            adapter.notifyDataSetChanged()
        }
    }

}
