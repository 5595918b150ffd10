/*
 * Backs the suggestion ListView. setData swaps in a POI list along with the result set it came
 * from. getView binds each row's name, tag, logo, business district, highlighted address, distance
 * and sub-POIs, and recycles row views through ViewHolder. Row taps and sub-POI taps go through
 * PoiItemClickListener and PoiSelectListener, which are built with this adapter and the row
 * position. The recSug, isRec and clickListener fields are package-visible so those listeners can
 * read them. The adapter also watches scrolling and hides the soft keyboard once the list moves.
 */
package com.sdk.address.address.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.DensityUtil;
import com.sdk.address.util.LocationUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private ArrayList<RpcPoi> mPoiList;
    private final Context mContext;

    /**
     * This is the result set the current list came from, replaced together with mPoiList in
     * setData.
     */
    RpcRecSug.RecSugCallback recSug;
    boolean isRec;
    private static final int ITEM_TYPE_CODE = 78;
    /**
     * Holds 10dp in pixels, set in the constructor; getAvailableWidth adds it to the tag width.
     */
    private int titleMargin = 0;
    private boolean isLargeScreen = false;
    /**
     * Appended to every logo URL; the constructor switches it to "_3x" when LocationUtil reports a
     * large screen.
     */
    private String imageSuffix = "_2x";

    OnPoiClickListener clickListener;

    public PoiListAdapter(Context context) {
        this.mContext = context;
        titleMargin = DensityUtil.dip2px(context, 10);

        isLargeScreen = LocationUtil.isLargeScreen(mContext);
        if (isLargeScreen) {
            imageSuffix = "_3x";
        }
    }

    /**
     * Keeps the list reference as given and does not call notifyDataSetChanged, so the caller must
     * trigger the redraw.
     */
    public void setData(boolean isRec, ArrayList<RpcPoi> pois, RpcRecSug.RecSugCallback recSug) {
        this.isRec = isRec;
        this.mPoiList = pois;
        this.recSug = recSug;
    }

    public void setPoiClickListener(OnPoiClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Context context = parent.getContext();

        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // view's tag; a recycled row reads the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_one_address_address_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.sug_icon);
            holder.titleLayout = (ViewGroup) convertView
                    .findViewById(R.id.layout_title);
            holder.nameText = (TextView) convertView.findViewById(R.id.sug_name);
            holder.districtText = (TextView) convertView.findViewById(R.id.sug_district);
            holder.addressText = (TextView) convertView.findViewById(R.id.sug_addr);
            holder.tagText = (TextView) convertView.findViewById(R.id.cf_tag);
            holder.distanceText = (TextView) convertView.findViewById(R.id.sug_distance);
            holder.subPoiView = (SubPoiView) convertView.findViewById(R.id.view_subpoi);
            holder.sweepView = (SweepView) convertView.findViewById(R.id.sweep_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RpcPoi searchPoi = getPoi(position);
        holder.nameText.setText(searchPoi.base_info.displayname);

        //地址标签
        if (searchPoi.base_info.poi_tag != null && searchPoi.base_info.poi_tag.size() > 0) {
            // Only the first tag is shown; with no tags the label is set to GONE so a recycled row
            // does not keep an old tag.
            RpcPoiBaseInfoTag tag = searchPoi.base_info.poi_tag.get(0);
            holder.tagText.setText(searchPoi.base_info.poi_tag.get(0).name);
            holder.tagText.setVisibility(View.VISIBLE);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }

        if (searchPoi.extend_info != null) {
            // For example, a pre_logo_url ending in "/logo" loads "/logo_2x", or "/logo_3x" on a
            // large screen. The thumbtack drawable shows while the image loads and if loading
            // fails.
            String url = searchPoi.extend_info.pre_logo_url + imageSuffix;
            RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.poi_one_address_thumbtack)
                    .error(R.drawable.poi_one_address_thumbtack);
            requestBuilder.into(holder.icon);
        }

        RpcPoiExtendInfo extendInfo = searchPoi.extend_info;
        holder.sweepView.setExpandable(false);
        // Each bind attaches a click listener built for this row's POI and position.
        holder.sweepView.setDragClickListener(new PoiItemClickListener(this,searchPoi,position));
        //商圈
        if (searchPoi.extend_info != null && !TextUtils.isEmpty(searchPoi.extend_info.business_district)) {
            holder.districtText.setText(searchPoi.extend_info.business_district);
            holder.districtText.setPadding(0, 0, DensityUtil.dip2px(mContext, 6), 0);
        } else {
            holder.districtText.setText("");
            holder.districtText.setPadding(0, 0, 0, 0);
        }

        //地址
        List<AddressAttribute> attributeList = null;
        if (searchPoi.extend_info != null) {
            attributeList = searchPoi.extend_info.address_attribute;
        }
        String address = searchPoi.base_info.address;
        // Each attribute colors the characters of the address from location up to location +
        // length.
        if (attributeList != null && !attributeList.isEmpty()) {
            SpannableString spannableString = new SpannableString(address);
            try {
                for (AddressAttribute attribute : attributeList) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#7F00FF")),
                            attribute.location, attribute.location + attribute.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.addressText.setText(spannableString);
            } catch (Exception e) {
                // An out-of-range span makes setSpan throw, and the row falls back to plain text
                // with no highlights at all. For example, an address of length 5 with location 3
                // and length 4 would end at 7.
                holder.addressText.setText(address);
            }
        } else {
            holder.addressText.setText(address);
        }

        //距离
        if (searchPoi.extend_info != null && !TextUtils.isEmpty(searchPoi.extend_info.distance)
                && (!TextUtils.isEmpty(searchPoi.extend_info.business_district) || !TextUtils.isEmpty(address))) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(searchPoi.extend_info.distance);
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }

        holder.subPoiView.setSubPoiList(searchPoi.sub_poi_list);
        holder.subPoiView.setOnItemClickLister(new PoiSelectListener(this, position));
        setupTitleLayoutListener(holder);

        return convertView;
    }

    private void setupTitleLayoutListener(final ViewHolder holder) {

        //调整布局
        holder.titleLayout.addOnLayoutChangeListener(new TitleLayoutChangeListener(this,holder));
    }

    @Override
    public int getCount() {
        // The count comes from CollectionUtils.size on the current list.
        return CollectionUtils.size(mPoiList);
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    public RpcPoi getPoi(int position) {
        // Returns null when CollectionUtils.isEmpty reports the list empty; otherwise
        // ArrayList.get throws for a position outside the list.
        if (!CollectionUtils.isEmpty(mPoiList)) {
            return mPoiList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a POI across setData calls.
        return position;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, such as a touch scroll or a fling, hides the keyboard from
        // the list's window.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    class ViewHolder {
        public ImageView icon;

        public TextView nameText;
        public TextView addressText;

        public TextView districtText;
        public TextView tagText;
        public TextView distanceText;

        public ViewGroup titleLayout;

        public SubPoiView subPoiView;

        public SweepView sweepView;

        private ViewHolder() {
        }

        /**
         * Gives the width left in the title row after the tag and titleMargin. For example, a
         * 300px title layout with a 60px tag and a titleMargin of 30 leaves 210.
         */
        public int getAvailableWidth() {
            int tagWidth = tagText.getWidth() + titleMargin;
            return titleLayout.getWidth() - tagWidth;
        }
    }

    /**
     * AddressPoiClickListener implements this and logs the last int as subPosition.
     */
    public interface OnPoiClickListener {
        void onPoiClick(boolean isRec, RpcPoi otherPoi, RpcRecSug.RecSugCallback recSug, int position, int scrollState);
    }
}
