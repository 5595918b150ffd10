/*
 * Shows a web banner page. It reads its data from the arguments, sizes the web view to the banner
 * ratio once the view has been measured, then loads the page through LoadUrlRunnable. Close
 * requests from the page itself and from the close icon both end in the base fragment's close().
 * Clicks on the web view go to BannerClickListener.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.didi.onehybrid.container.FusionWebView
import com.didi.sdk.foundation.hybrid.view.HybridView
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem

/** A banner page that shows a web page, as high as its width times the banner's ratio. */
class PopupWebViewFragment : BaseBannerFragment() {

    /**
     * Set only from the key_data argument that newInstance writes, and read in onViewCreated and
     * getData. It must be present before the view is built.
     */
    private lateinit var mData: PopupBannerItem.Data

    lateinit var webView: FusionWebView
        private set

    override fun getData(): PopupBannerItem.Data = mData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("key_data") as? PopupBannerItem.Data)?.let {
            mData = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.popup_web_view)
        // the page's own close closes this banner, not the screen under it
        (webView as HybridView).setCloseAction { close() }
        // The width is known only after layout, so the height is set in a post. Example: width
        // 1000 px and ratio 0.5 give 500 px; toInt truncates.
        webView.post {
            webView.layoutParams = webView.layoutParams.apply { height = (webView.width * mData.ratio).toInt() }
        }
        // Posts run in order, so the load starts after the height has been set.
        webView.post(LoadUrlRunnable(webView, this))
        webView.setOnClickListener(BannerClickListener(this))
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
    }

    companion object {
        fun newInstance(data: PopupBannerItem.Data): PopupWebViewFragment {
            return PopupWebViewFragment().apply {
                arguments = Bundle().apply { putSerializable("key_data", data) }
            }
        }
    }
}
