/*
 * Greys chosen screens by registering one activity-lifecycle callback with the application. As
 * each activity is created, its class name is looked up in the shared white-page list. On a match,
 * the decor view gets a hardware layer whose paint drains all colour. The list is read at each
 * creation, so setWhitePage affects only activities created after it.
 */
package com.didi.sdk.tools.widgets.graystyle.strategy.normal

import android.app.Activity
import android.app.Application
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.didi.sdk.tools.widgets.graystyle.GreyStyleStrategy

/**
 * Draws every activity of the white-page list in grey (saturation 0) from its creation on; other
 * pages keep their colours.
 */
class NormalGreyStyleStrategy : GreyStyleStrategy {

    override fun apply(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Matches the full class name, such as "com.example.MainActivity", not the simple
                // name.
                if (whitePage.contains(activity.javaClass.name)) {
                    val paint = Paint().apply {
                        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
                    }
                    // The layer's paint filter applies to everything the decor view draws, so the
                    // whole window turns grey, not one view.
                    activity.window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private var whitePage: List<String> = emptyList()

        /** The activities (class names) to draw grey. */
        @JvmStatic
        fun setWhitePage(pages: List<String>) {
            // Copied, so later changes to the caller's list don't change which pages are grey.
            whitePage = ArrayList(pages)
        }
    }
}
