package com.didi.sdk.foundation.hybrid.module;

import com.didi.commoninterfacelib.ServiceRegistry;
import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** Chat with the passenger for the page: the chat connection's state reaches the page's view. */
public class IMModule extends AbstractHybridModule {

    private IMStatusCallback statusCallback;

    public IMModule(HybridView container) {
        super(container);
    }

    /**
     * From now on each change of the chat connection's state reaches the page's subscribers of the
     * event "onIMStatusChanged" as {"status": 1 connected, 0 not}; the page's later calls add no
     * second listener.
     */
    @JsBridgeMethod(names = {"listenIMStatus"})
    public void listenIMStatus(JSONObject params) {
        if (statusCallback == null) {
            statusCallback = new IMStatusCallback(this);
            ServiceRegistry.getInstance().getService(IMServiceProvider.class).addIMStatusListener(statusCallback);
        }
    }
}
