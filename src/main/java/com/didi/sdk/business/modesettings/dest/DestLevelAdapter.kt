/*
 * Shows a RecyclerView list of RealItems.IsDirect levels, each with a title and a description. A
 * row with selected == 1 gets a rounded gradient from the app's main and first colors and white
 * text; other rows get a fixed drawable with black and grey text. Each row's click goes to a
 * DestItemClickListener holding this adapter and the item.
 */
package com.didi.sdk.business.modesettings.dest

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.model.RealItems

class DestLevelAdapter(private val context: Context, private val list: ArrayList<RealItems.IsDirect>)
    : RecyclerView.Adapter<DestLevelAdapter.DestLevelHolder>() {

    companion object {
        private const val DP_RADIUS = 10f

        /**
         * Returns the adapter's own list rather than a copy, so changes made through it reach the
         * adapter, though rows redraw only after a notify call.
         */
        fun getItems(adapter: DestLevelAdapter): List<RealItems.IsDirect> = adapter.list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestLevelHolder {
        return DestLevelHolder(
            LayoutInflater.from(context).inflate(R.layout.dest_level_item_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DestLevelHolder, position: Int) {
        val item = list[position]
        holder.levelTitleTV.text = item.title
        holder.levelDescTV.text = item.desc

        // Both branches set the background and both text colors, because a recycled holder keeps
        // whatever styling the previous item left.
        if (item.selected == 1) {
            // The two hex strings give a two-stop gradient, and an unparsable string becomes
            // transparent instead of throwing.
            val colorArray = arrayOf(AppInfoService.getInstance().getMainColorHex(), AppInfoService.getInstance().getFirstColorHex())
            holder.itemView.background = constructGradientDrawable(
                    colorStrList = colorArray.asList(),
                    topLeftRadius = dp2pxFloat(DP_RADIUS),
                    topRightRadius = dp2pxFloat(DP_RADIUS),
                    bottomRightRadius = dp2pxFloat(DP_RADIUS),
                    bottomLeftRadius = dp2pxFloat(DP_RADIUS))
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.white))
        }else{
            holder.itemView.setBackgroundResource(R.drawable.on_way_level_low_bg)
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.color_969699))
        }

        // A new listener is attached on every bind, so it always holds the item now shown at this
        // position.
        holder.itemView.setOnClickListener(DestItemClickListener(this, item))
    }

    /**
     * 构造一个gradientDrawable
     *
     * @param gradientDrawable 要设置的drawable
     * @param colorStrList 颜色的描述，至少两个颜色时设置为渐变色，否则拿首个颜色为背景色
     * @param gradientOrientation 渐变色的方向
     * @param topLeftRadius 左上角圆角的半径，单位是px
     * @param topRightRadius 右上角圆角的半径，单位是px
     * @param bottomRightRadius 右下角圆角的半径，单位是px
     * @param bottomLeftRadius 左下角圆角的半径，单位是px
     */
    private fun constructGradientDrawable(
            gradientDrawable: GradientDrawable = GradientDrawable(),
            colorStrList: List<String?>?,
            gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.RIGHT_LEFT,
            topLeftRadius: Float = 0f,
            topRightRadius: Float = 0f,
            bottomRightRadius: Float = 0f,
            bottomLeftRadius: Float = 0f
    ): GradientDrawable {
        // A list of two or more colors becomes a gradient. A null list, an empty list or a single
        // color falls through to the run block, which uses the first entry or transparent. For
        // example, ["#FF0000", "#00FF00"] sets colors, while ["#FF0000"] sets solid red.
        colorStrList?.takeIf { it.size >= 2 }?.let {
            gradientDrawable.colors = it.map { colorStr ->
                colorStr.parseAsColor()
            }.toIntArray()
        } ?: kotlin.run {
            gradientDrawable.setColor(colorStrList?.getOrNull(0).parseAsColor())
        }

        gradientDrawable.orientation = gradientOrientation
        // cornerRadii takes eight values, an x and a y radius per corner going clockwise from
        // top-left, so each radius is repeated to keep corners circular.
        gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        )
        return gradientDrawable
    }

    private fun String?.parseAsColor(defaultColor: Int = Color.TRANSPARENT): Int {
        return if (this == null) defaultColor else {
            // Color.parseColor throws on bad input, and runCatching turns any failure into
            // defaultColor.
            kotlin.runCatching { Color.parseColor(this) }.getOrDefault(defaultColor)
        }
    }

    /**
     * Uses the system display metrics rather than the context's. For example, 10 dp at density 3.0
     * gives 30 px.
     */
    private fun dp2pxFloat(dpValue: Float): Float {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                Resources.getSystem().displayMetrics)
    }

    class DestLevelHolder(view: View) : RecyclerView.ViewHolder(view) {
        val levelTitleTV: TextView = view.findViewById(R.id.dest_level_title)
        val levelDescTV: TextView = view.findViewById(R.id.dest_level_desc)
    }
}
