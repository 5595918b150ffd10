/*
 * Shows sign-up marketing info. Once its view exists, it asks the activity-scoped view model for
 * the data with an empty parameter map and passes any successful reply to handleResponse.
 */
package com.didi.payment.sign.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.didi.payment.sign.server.SignMarketingService
import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.viewmodel.SignMarketingViewModel
import com.didichuxing.foundation.rpc.RpcServiceFactory

/**
 * 签约营销信息页面
 */
class SignMarketingInfoFragment : Fragment() {

    private val mService: SignMarketingService by lazy {
        RpcServiceFactory(context).newRpcService(SignMarketingService::class.java, "https://common.payment.example")
    }

    /**
     * Scoped to the host activity, so fragments of that activity get the same view model instance.
     */
    private val mViewModel: SignMarketingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SignMarketingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null map is required, since the view model does nothing for null; the view model
        // adds the event and location keys itself.
        mViewModel.requestSignMarketingInfo(HashMap()) { handleResponse(it) }
    }

    private fun handleResponse(response:SignMarketingResponse){
    }
}
