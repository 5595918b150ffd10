/*
 * Hosts a CancelConfirmFragment in an activity with page config, status bar and title bar turned
 * off. actionStart packs the order id and reassign info into intent extras, and onCreate passes
 * those extras unchanged to the fragment as its arguments.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityWatcher
import com.didi.sdk.business.view.BaseRawActivity
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse

class CancelConfirmActivity : BaseRawActivity() {

    companion object {

        @JvmStatic
        fun actionStart(context: Context?, orderId: String, mvpInfo: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
            var context = context
            // Falls back to the top activity when the caller passes no context.
            if (context == null) {
                context = BaseRawActivity.getTopActivity()
            }
            val intent = Intent(context, CancelConfirmActivity::class.java)
            intent.putExtra("params_oid", orderId)
            intent.putExtra("params_data", mvpInfo)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun isServing(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageConfig = BaseRawActivity.PageConfig.Builder().setEnabled(false).build()
        statusBarEnabled = false
        titleBarEnabled = false
        setContentView(R.layout.activity_order_cancel_confirm)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) addFragment(
                this, R.id.activity_order_cancel_confirm, CancelConfirmFragment().apply {
            arguments = this@CancelConfirmActivity.intent.extras
        }
        )
        ActivityWatcher.getInstance().watch(this)
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * The fragment is tagged with its simple class name, and the commit allows state loss so it
     * does not throw when it runs after state is saved.
     */
    fun addFragment(activity: FragmentActivity, resourceId: Int, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().run {
            add(resourceId, fragment, fragment.javaClass.simpleName)
        }.commitAllowingStateLoss()
    }
}
