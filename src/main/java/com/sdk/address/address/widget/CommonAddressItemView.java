/*
 * Common-address row that slides its foreground layoutItem left to reveal a delete button behind
 * it, driven by ViewDragHelper and ItemDragCallback. onLayout records the resting and fully slid
 * positions that slideToOrigin, slideToHidden and reset aim for. The expandable flag gates
 * dragging, touch interception, slideToHidden and the delete mark. The bound address and the
 * expandable flag are saved and restored across instance state.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

public class CommonAddressItemView extends RelativeLayout {

    ViewGroup layoutItem = null;

    View deleteButton  = null;
    private ImageView imageDelete = null;
    private ImageView titleImage = null;
    private ImageView arrowImage = null;
    private TextView contentText = null;

    private ViewDragHelper dragHelper = null;

    /**
     * Recomputed on every layout pass; originPoint is layoutItem's resting corner and hiddenPoint
     * is that corner shifted left by the delete button's width.
     */
    Point originPoint = new Point();
    Point hiddenPoint = new Point();

    private RpcCommonPoi commonPoi = null;

    private boolean expandable = false;
     /**
      * Package-private so other classes can set it; in this class only reset clears it, and
      * isDragOpened reads it.
      */
     boolean opened = false;


    private ViewDragHelper.Callback dragCallback = new ItemDragCallback(this);

    public CommonAddressItemView(Context context){
        this(context,null);
    }

    public CommonAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_view_common_address_item, this);

        layoutItem = (ViewGroup) findViewById(R.id.layout_item);

        imageDelete = (ImageView) findViewById(R.id.image_delete);
        imageDelete.setOnClickListener(new DeleteClickListener(this));

        titleImage = (ImageView) findViewById(R.id.image_title);

        arrowImage = (ImageView) findViewById(R.id.poi_one_address_arrow_right_image);

        contentText = (TextView) findViewById(R.id.text_content);
        deleteButton = findViewById(R.id.button_delete);

        // Sensitivity 1.0 is ViewDragHelper's normal touch-slop scale.
        dragHelper = ViewDragHelper.create(this, 1.f, dragCallback);

    }

    public void slideToHidden() {
        // A non-expandable row never slides open. The smooth slide only starts the animation;
        // invalidate makes computeScroll run and advance it frame by frame.
        if (dragHelper != null && expandable) {
            dragHelper.smoothSlideViewTo(layoutItem, hiddenPoint.x, hiddenPoint.y);
            invalidate();
        }
    }

    /** Back to a plain item: closed, no delete mark, no address bound. */
    public void reset() {
        commonPoi = null;
        // Moves the row back at once rather than animating. Example: left -150 with origin 0
        // offsets by +150.
        if (layoutItem != null && layoutItem.getLeft() != originPoint.x) {
            layoutItem.offsetLeftAndRight(originPoint.x - layoutItem.getLeft());
        }
        opened = false;
        imageDelete.setVisibility(GONE);
    }

    /**
     * Not gated by expandable, so a row left open can still be closed after expansion is turned
     * off.
     */
    public void slideToOrigin() {
        if (dragHelper != null) {
            dragHelper.smoothSlideViewTo(layoutItem, originPoint.x, originPoint.y);
            invalidate();
        }
    }

    public void setDeleteState(boolean deleteState) {
        if (expandable && deleteState) {
            imageDelete.setVisibility(VISIBLE);
        } else {
            imageDelete.setVisibility(GONE);
        }
    }

    /**
     * Reports true only when the row is expandable and the delete mark is visible; a
     * non-expandable row always reports false.
     */
    public boolean getDeleteState() {

        if (expandable && imageDelete.getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }

    }

    public void setDragClickListener(OnClickListener dragClickListener) {
        if (layoutItem != null) {
            layoutItem.setOnClickListener(dragClickListener);
        }
    }

    public boolean isDragOpened() {

        // Checks left against 0 rather than originPoint.x; at left 0 the row counts as closed
        // whatever opened holds.
        if (layoutItem.getLeft() == 0) {
            return false;
        } else {
            return opened;
        }
    }



    public void setDeleteClickListener(OnClickListener deleteClickListener) {
        if (deleteButton != null) {
            deleteButton.setOnClickListener(deleteClickListener);
        }
    }


    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }


    /**
     * A null poi is stored but leaves all views unchanged. When flag is true the text turns dark
     * and the arrow shows; otherwise the text is black and the arrow hidden.
     */
    public void bindPoi(RpcCommonPoi commonPoi, boolean flag) {
        this.commonPoi = commonPoi;
        if (this.commonPoi != null) {
            contentText.setTextColor(getResources().getColor(flag ? R.color.poi_one_address_text_dark : R.color.poi_one_address_text_black));
            arrowImage.setVisibility(flag ? View.VISIBLE : View.GONE);
            contentText.setText(this.commonPoi.getDisplayAddress());
            // The title icon is chosen by matching the poi name against the localized home and
            // company strings; any other name keeps the previous icon.
            if (getContext().getString(R.string.poi_one_address_home).equals(this.commonPoi.name)) {
                titleImage.setImageResource(R.drawable.poi_one_address_home_left);
            } else if (getContext().getString(R.string.poi_one_address_company).equals(this.commonPoi.name)) {
                titleImage.setImageResource(R.drawable.poi_one_address_company_left);
            }
        }
    }

    public void setTextDark() {
        contentText.setTextColor(getResources().getColor(R.color.poi_one_address_text_dark));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Example: layoutItem at left 0 with a delete button 150 px wide gives hiddenPoint.x =
        // -150.
        originPoint.x = layoutItem.getLeft();
        originPoint.y = layoutItem.getTop();

        hiddenPoint.x = layoutItem.getLeft() - deleteButton.getWidth();
        hiddenPoint.y = layoutItem.getTop();
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing only while the helper is still settling and the row is expandable.
        if (dragHelper != null && dragHelper.continueSettling(true) && expandable) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!expandable || dragHelper == null) {
            return super.onInterceptTouchEvent(ev);
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        // On up or cancel the drag is abandoned and the event is not intercepted, so a tap still
        // reaches the children's click listeners.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();

            return false;
        }


        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (expandable && dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }

        // Always consumes the event, even when the row is not expandable, so this view keeps
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        // Stores the expandable flag as an int, 1 or 0, because the parcel format below writes an
        // int.
        SavedState savedState = new SavedState(superParcelable);
        savedState.poi = commonPoi;
        savedState.expandedFlag = expandable ? 1 : 0;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof CommonAddressItemView.SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Restoring binds with flag false, so the text comes back black with the arrow hidden
            // whatever the original flag was.
            bindPoi(savedState.poi, false);
            setExpandable(savedState.expandedFlag != 0);

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<CommonAddressItemView.SavedState> CREATOR = new SavedStateCreator();

        RpcCommonPoi poi = null;
        int expandedFlag = 0;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the same order writeToParcel writes them; the two must stay in step.
         */
        SavedState(Parcel in) {
            super(in);
            poi = (RpcCommonPoi) in.readSerializable();
            expandedFlag = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The poi is written with Java serialization, so RpcCommonPoi must be Serializable for
            // saving to succeed.
            out.writeSerializable(poi);
            out.writeInt(expandedFlag);
        }
    }
}
