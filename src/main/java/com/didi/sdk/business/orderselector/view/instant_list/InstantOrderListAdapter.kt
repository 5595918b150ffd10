/*
 * Keeps one flat list of Data rows, and each row's DataType ordinal is its RecyclerView view type,
 * so a holder is picked per type. Each holder binds its row with this adapter as its click
 * listener. Only one tips pop is ever kept: a newly shown pop closes the previous one, and a
 * scroll that comes to rest closes the kept pop.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.tools.widgets.GuidePop

/**
 * The rows of the instant order list: the banners, one row per order and a footer; a grab button's click grabs
 * its row's order, the footer's click refreshes the list.
 */
class InstantOrderListAdapter(private val viewModel: InstantOrderListViewModel) :
    RecyclerView.Adapter<BaseRecyclerViewHolder>(), View.OnClickListener,
    OrderChooserViewHolder.OnTipsPopShownListener {

    enum class DataType { BANNER, CONTENT, FOOTER }

    /**
     * One row of the list. For a banner row, data is the banner list that bannerList reads back;
     * bannerList is null whenever data is not a List.
     */
    class Data(val type: DataType, val index: Int = 0, val data: Any? = null) {
        val bannerList: List<*>? get() = data as? List<*>
    }

    private val items = ArrayList<Data>()
    private var tipsPop: GuidePop? = null

    fun setData(data: List<Data>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /** The list came to rest: a tips pop shown for a row scrolled away is closed. */
    fun onScrollIdle() {
        tipsPop?.dismiss()
        tipsPop = null
    }

    override fun onTipsPopShown(pop: GuidePop) {
        tipsPop?.dismiss()
        tipsPop = pop
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // FOOTER and BANNER get their own holders, and every other type, CONTENT included, falls
        // to the order row holder.
        return if (viewType == DataType.FOOTER.ordinal) {
            FootViewViewHolder(inflater.inflate(R.layout.item_order_selector_footer, parent, false))
        } else if (viewType == DataType.BANNER.ordinal) {
            BannerViewHolder(OrderSelectorBannerView(parent.context))
        } else {
            OrderChooserViewHolder(inflater.inflate(R.layout.item_order_selector_order, parent, false), this)
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.bind(items[position], position, this)
    }

    override fun onClick(v: View) {
        if (v is OrderSelectorGrabButton) {
            // The grab button's tag must hold its row's Int position, or the cast throws. The
            // row's data goes on as null when it is not a BroadOrder.
            val position = v.tag as Int
            viewModel.grabOrder(position, items[position].data as? BroadOrder, v.cheatModel)
        } else {
            // Any other clicked view, such as the footer, asks the view model for a refresh.
            viewModel.notifyPullToRefreshByTipsBtn()
        }
    }
}
