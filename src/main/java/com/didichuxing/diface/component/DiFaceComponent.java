package com.didichuxing.diface.component;

import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didichuxing.dfbasesdk.AppContextHolder;
import com.didichuxing.diface.DiFaceFacade;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.GlobalParam;
import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The face check as a GreatWall component: it runs with the scene's token, business code and
 * session ("token", "bizCode", "sessionId"), and its outcome goes to the component's listener
 * (0 when the face passed; the check's code otherwise, with its sub code and message).
 */
public class DiFaceComponent implements GreatWallComponent {

    @Override
    public void onCreate(String name, Bundle params, ComponentListener listener) {
        DiFaceParam param = new DiFaceParam();
        param.token = params.getString("token");
        param.bizCode = params.getInt("bizCode");
        param.bizSession = params.getString("sessionId");
        DiFaceFacade.config(new GlobalParam.NEWRetrofitGlobalParamBuilder()
                .setContext(AppContextHolder.getAppContext()).build());
        DiFaceFacade.startFaceVerification(param, result -> listener.onResult(result.resultCode.resultCode, detail(result)));
    }

    private static JSONObject detail(DiFaceResult result) {
        JSONObject data = new JSONObject();
        try {
            data.put("subCode", result.resultCode.subCode);
            data.put("msg", result.resultCode.resultMessage);
            data.put("sessionId", result.sessionId);
            data.put("requestId", result.requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
