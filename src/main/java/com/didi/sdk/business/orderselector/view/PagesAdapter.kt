/*
 * Feeds a view pager one fragment per order tab. setData turns tabs into fragments through the
 * factory and keeps mTabs and mFragments the same length. Returning POSITION_NONE makes the pager
 * treat every page as changed.
 */
package com.didi.sdk.business.orderselector.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.didi.sdk.business.orderselector.constants.OrderTabType

class PagesAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFactory = OrderSelectorFragmentFactory()

    private val mTabs = ArrayList<OrderTabType>()

    private val mFragments = ArrayList<Fragment>()

    override fun getPageTitle(position: Int): String {
        return mTabs[position].title
    }

    fun setData(tabs: List<OrderTabType>) {
        // Skips the rebuild when the new list equals the current tabs element by element.
        tabs
            .takeIf { it != this.mTabs }
            ?.let { validTabs ->
                mTabs.clear()
                mFragments.clear()
                validTabs.forEachIndexed { index, tabType ->
                    val fragment = mFactory.create(tabType)
                    // A tab with no creator is dropped together with its page, so [A, B, C] with
                    // no creator for B gives two pages.
                    if (fragment !== null) {
                        mTabs += tabs[index]
                        mFragments += fragment
                    }
                }
            }
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
