/*
 * Hosts the banner pager in a dialog. show(manager, banners) is the entry point: it stores the
 * banners that onViewCreated later hands to a new PopupBannerPagerAdapter, whose result goes to
 * PopupDialogFragmentOnViewCreated1. onClose and closeAll are the two ways out. onDismiss clears
 * isShowing and tells the listener.
 */
package com.peltelin.driver.home.banner.internal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * The home pop-up: its banners as pages the driver swipes. Closing one page removes it (the last
 * one closes the pop-up); closing all dismisses it.
 */
class PopupDialogFragment : DialogFragment() {

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Kept only in this field, so a recreated dialog starts with the empty list.
     */
    private var banners: List<PopupBannerItem> = emptyList()
    private var onDismissListener: OnDismissListener? = null
    /**
     * Null until onViewCreated runs, so onClose does nothing before the view exists.
     */
    private var adapter: PopupBannerPagerAdapter? = null
    private var pager: ViewPager? = null

    var isShowing = false
        private set

    fun setOnDismissListener(listener: OnDismissListener) {
        onDismissListener = listener
    }

    fun show(manager: FragmentManager, banners: List<PopupBannerItem>) {
        this.banners = banners
        // This turns true before the fragment transaction runs, so a check right after show
        // already sees the pop-up. Only onDismiss resets it.
        isShowing = true
        show(manager, TAG_FRAGMENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_popup_banner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagerAdapter = PopupBannerPagerAdapter(childFragmentManager, banners)
        pagerAdapter.resultCallback = PopupDialogFragmentOnViewCreated1(this)
        adapter = pagerAdapter
        pager = view.findViewById<ViewPager>(R.id.popup_pager).also { it.adapter = pagerAdapter }
        // The system restores a shown pop-up without its banners: it closes, and the home asks anew.
        if (banners.isEmpty()) closeAll()
    }

    /** Removes the page on show; with none left the pop-up is dismissed. */
    fun onClose() {
        val pagerAdapter = adapter ?: return
        // The page on screen is the pager's current item, and index 0 is used if there is no
        // pager. Example: with three banners and the second on screen, index 1 is removed and two
        // remain.
        pagerAdapter.remove(pager?.currentItem ?: 0)
        // The count is read after the removal, so closing the last page dismisses the dialog.
        if (pagerAdapter.count == 0) {
            closeAll()
        }
    }

    fun closeAll() {
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
        // Runs for every dismissal, whether it comes from closeAll, from the last page closing or
        // from the dialog itself.
        onDismissListener?.onDismiss()
    }
}
