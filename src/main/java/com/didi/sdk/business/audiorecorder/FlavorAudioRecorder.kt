/*
 * Attaches a draggable guard icon to an activity's decor view, and removes it again. Attach adds a
 * FloatDragLayout to decor, limited vertically to activeRegion, then places a
 * DriverSafetyGuardView inside it at initLocTop. On its first pre-draw, the guard view picks left
 * or right gravity. Detach finds the container by its id, removes it from decor, and clears
 * listeners on the guard view. For that removal to work, detach must receive the same
 * layoutChangeListener instance that attach registered.
 */
package com.didi.sdk.business.audiorecorder

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.didi.sdk.business.audiorecorder.guardview.DriverSafetyGuardView
import com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper
import com.didi.sdk.business.audiorecorder.guardview.PositionChangeListener
import com.didi.sdk.tools.utils.ScreenUtil
import com.ride.sdk.safetyguard.api.FloatDragLayout
import kotlin.jvm.JvmStatic

class FlavorAudioRecorder {

    companion object {
        /**
         * Divisor that splits the screen width into a left half and a right half when choosing
         * which side the icon docks to.
         */
        private const val DOUBLE = 2.0f
        const val RECORD_BUSINESS_ALIAS = "peltelin"


        /**
         * 实际添加 鸿小安 icon UI的方法，即是添加的方法实现。
         */
        @JvmStatic
        fun performOnAttachGuardIcon(
            activity: Activity,
            decor: FrameLayout,
            activeRegion: Rect,
            initLocLeft: Int,
            initLocTop: Int,
            layoutChangeListener: GuardIconAttachHelper.LayoutChangeListener,
            callback: PositionChangeListener
        ) {
            // This id is how performOnDetachGuardIcon finds the container later through
            // findViewById.
            val floatContainer = FloatDragLayout(activity).apply {
                id = R.id.float_drag_layout_id
            }
            // 拖拽容器只占 activeRegion 对应的纵向区域
            val layoutParam = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                topMargin = activeRegion.top
                // Example: decor height 2000 and activeRegion.bottom 1800 give bottomMargin 200,
                // so the container ends at y 1800.
                bottomMargin = decor.measuredHeight - activeRegion.bottom
            }
            // decor 尚未测量时，在绘制前重新计算 bottomMargin
            if (decor.measuredHeight <= 0) {
                decor.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        decor.viewTreeObserver.removeOnPreDrawListener(this)
                        // Recomputed here because bottomMargin was set from a zero measured
                        // height, which would leave a negative margin. The listener removes itself
                        // first so it runs once; returning false cancels this frame and
                        // requestLayout makes the next pass lay out with the new margin.
                        layoutParam.bottomMargin = decor.measuredHeight - activeRegion.bottom
                        floatContainer.requestLayout()
                        return false
                    }
                })
            }
            decor.addView(floatContainer, layoutParam)

            val safetyGuardView = DriverSafetyGuardView(activity)


            val safetyGuardViewId = R.id.safety_center_view

            safetyGuardView.id = safetyGuardViewId
            // The same listener instance must be passed to performOnDetachGuardIcon, because
            // removeOnLayoutChangeListener only removes the instance it is given.
            safetyGuardView.addOnLayoutChangeListener(layoutChangeListener)

            val showCenterViewParam = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the vertical start comes from an initial coordinate; initLocLeft is used just
            // to choose a side, not as a margin.
            showCenterViewParam.topMargin = initLocTop
            // 根据初始横向位置决定靠左或靠右，以及标题方向
            safetyGuardView.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Example: with a screen width of 1080 the threshold is 540.0. An initLocLeft
                    // of 300 docks left with title direction 1, and 600 docks right with direction
                    // 2.
                    if ((initLocLeft) < ScreenUtil.getScreenWidth() / DOUBLE) {
                        showCenterViewParam.gravity = Gravity.LEFT
                        safetyGuardView.changeTitleDirection(1)
                    } else {
                        showCenterViewParam.gravity = Gravity.RIGHT
                        safetyGuardView.changeTitleDirection(2)
                    }
                    // The listener removes itself, so the side is decided once. Returning false
                    // skips this frame, and requestLayout applies the new gravity on the next
                    // pass.
                    safetyGuardView.viewTreeObserver.removeOnPreDrawListener(this)
                    safetyGuardView.requestLayout()
                    return false
                }
            })
            floatContainer.addDragView(safetyGuardView, showCenterViewParam)
        }


        /**
         * 实际删除 鸿小安 icon UI的方法，即是删除的方法实现。
         */
        @JvmStatic
        fun performOnDetachGuardIcon(
            decor: ViewGroup,
            layoutChangeListener: GuardIconAttachHelper.LayoutChangeListener
        ) {
            // This is null if attach never ran or detach already ran, and then the method does
            // nothing.
            val findDragContainer: ViewGroup? = decor.findViewById(R.id.float_drag_layout_id)
            if (findDragContainer != null) {
                // Removing the container from decor leaves its own children in place, so the loop
                // below can still walk them.
                decor.removeView(findDragContainer)
                var i = 0
                val count = findDragContainer.childCount
                while (i < count) {
                    val findView = findDragContainer.getChildAt(i)
                    // Only the child carrying the guard view's id has its listeners cleared; any
                    // other drag children are left untouched.
                    if (findView != null && findView.id == R.id.safety_center_view) {
                        findView.setOnClickListener(null)
                        findView.removeOnLayoutChangeListener(layoutChangeListener)
                    }
                    i++
                }
            }
        }
    }
}
