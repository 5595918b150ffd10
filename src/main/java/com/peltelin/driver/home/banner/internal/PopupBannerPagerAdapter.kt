/*
 * Turns the banner list into pager pages and builds a fresh fragment for each position. Every page
 * gets a listener that points back to this adapter, and the owner sets resultCallback to hear
 * close requests. remove drops a page by index. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only
 * the visible page resumed.
 */
package com.peltelin.driver.home.banner.internal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.peltelin.driver.home.banner.internal.popup.ImageFragment
import com.peltelin.driver.home.banner.internal.popup.PopupWebViewFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * One page a banner: a picture page or a web page. Each page's close events come back through
 * resultCallback (true: close all, false: close this page).
 */
class PopupBannerPagerAdapter(fm: FragmentManager, banners: List<PopupBannerItem>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * This is a copy, so remove never changes the list the caller passed in.
     */
    private val items = ArrayList(banners)

    /**
     * The default does nothing until the dialog replaces it.
     */
    var resultCallback: (Boolean) -> Unit = {}

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        val data = items[position].data
        val page = if (data.type == PopupBannerItem.Data.Type.IMAGE) {
            ImageFragment.newInstance(data)
        } else {
            PopupWebViewFragment.newInstance(data)
        }
        page.registerEventListener(PopupBannerChildListener(this))
        return page
    }

    // Pages are rebuilt after a removal, so the remaining ones move into place.
    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * An index out of range is ignored. Because getItemPosition returns POSITION_NONE, the change
     * rebuilds every page. Example: with pages [A, B, C], remove(1) leaves [A, C].
     */
    fun remove(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }
}
