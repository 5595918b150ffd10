/*
 * Feeds each new home list into the RecyclerView, attaching an adapter on the first update and
 * scrolling to the top when the view model requests it.
 */
package com.peltelin.driver.home.component.mainview

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R
import com.peltelin.driver.util.ScrollHelper

/**
 * 首页列表数据观察者
 *
 * @property fragment 持有的 HomeFragment 引用
 */
internal class HomeListObserver(private val fragment: HomeFragment) : Observer<List<HomeListAdapter.ItemData>> {
    override fun onChanged(l: List<HomeListAdapter.ItemData>) {
        updateList(l)
    }

    fun updateList(l: List<HomeListAdapter.ItemData>) {
        var adapter = fragment.adapter
        var recyclerView: RecyclerView
        // Only the first update reaches this branch; storing the adapter on the fragment makes
        // later calls reuse it.
        if (adapter == null) {
            adapter = HomeListAdapter()
            fragment.adapter = adapter
            recyclerView = fragment.requireView().findViewById(R.id.homeListView)
            recyclerView.adapter = adapter
        }
        adapter.submitList(l)
        if (fragment.viewModel.needScrollToTop()) {
            ScrollHelper.getInstance().scrollToTop()
        }
    }
}
