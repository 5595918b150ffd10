package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse.OffInterveneData;
import com.google.gson.reflect.TypeToken;

/** Gson type of the end-off intervene data the server sends as JSON. */
class OffInterveneTypeToken extends TypeToken<OffInterveneData> {
}
