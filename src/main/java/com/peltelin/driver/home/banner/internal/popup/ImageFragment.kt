/*
 * Shows one popup banner as a picture. newInstance stores the banner data in the arguments,
 * onCreate reads it back, and onViewCreated loads the picture with Glide and sets up the picture
 * and close clicks. Each resume reports a show for the banner id. A picture click reports a click,
 * opens the jump URL if one is set, then calls onClickBanner.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.didi.sdk.foundation.hybrid.HybridLauncher
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.SplashApi
import com.peltelin.driver.util.EventTracker

class ImageFragment : BaseBannerFragment() {


    override fun getData(): PopupBannerItem.Data {
        return mData
    }

    /**
     * Set only in onCreate; reading it before then, or when the argument was missing, throws.
     */
    private lateinit var mData: PopupBannerItem.Data


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("key_data") as? PopupBannerItem.Data)?.let {
            mData = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.image_view).apply {
            // Posted, so the clipping runs later from the view's message queue, not during
            // onViewCreated.
            post(ImageViewPaddingRunnable(this))
            // With an empty URL, nothing is loaded; a "d_swan_popup" event with code 1 is tracked
            // instead.
            if (!TextUtil.isEmpty(mData.url)) {
                Glide.with(view.context).asDrawable()
                    .load(mData.url)
                    .listener(ImageLoadListener(this@ImageFragment))
                    .into(this)
            } else {
                EventTracker.track(
                    "d_swan_popup",
                    1,
                    mData.trackParams
                )
            }
            setOnClickListener(ImageClickListener(this@ImageFragment, this))
        }
        view.findViewById<ImageView>(com.didi.pay.R.id.iv_close).setOnClickListener(CloseClickListener(this))
    }

    /** A picture click reports it, opens the banner's page if it has one and closes the banner. */
    internal fun onImageClick() {
        SplashApi.reportClick(mData.id)
        mData.jumpUrl?.let { HybridLauncher.open(requireContext(), it) }
        onClickBanner()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this fragment reports another show.
        SplashApi.reportShow(mData.id)
    }

    companion object {

        /**
         * Puts data under "key_data", the same key onCreate reads.
         */
        fun newInstance(data: PopupBannerItem.Data): ImageFragment {
            return ImageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("key_data", data)
                }
            }
        }
    }

}
