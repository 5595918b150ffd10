/*
 * Callback for the OCR info request. Each outcome adds to the shared params map the elapsed time
 * since startTime and a code: 1 for API success, 2 for an API error or unparsable JSON, 3 for a
 * transport failure. It then reports the map. Success, API error and transport failure also finish
 * the host activity and pass the outcome to GodManager.
 */
package com.didi.safety.god2020.detection;

import com.didi.safety.god.http.LogReporter;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god.util.LogUtils;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OcrCallback
        implements RpcService.Callback {
    final Map params;
    final UploadResultPage host;
    final long startTime;

    OcrCallback(UploadResultPage hostPage, Map reportParams, long start) {
        host = hostPage;
        params = reportParams;
        startTime = start;
    }

    @Override
    public void onSuccess(Object result) {
        // Assumes the RPC result is a String and delegates all parsing to handleResponse.
        handleResponse((String) result);
    }

    public void handleResponse(String result) {
        LogUtils.i("get ocr info: "
                + result);
        // Elapsed time is recorded before parsing, so it is in the report even when parsing fails.
        params.put("costTime",
                System.currentTimeMillis() - startTime);

        try {
            // A missing "data" object throws JSONException here and is handled by the catch below.
            JSONObject json = new JSONObject(result)
                    .getJSONObject("data");
            int apiCode = json.optInt("code");
            params.put("apiCode", apiCode);
            // 100000 is the server's success code
            if (apiCode == 100000) {
                params.put("code", 1);
                params.put("errMsg", "json  code = " + apiCode);
                LogReporter.report(params, host.activity);
                host.activity.finish();
                GodManager.getInstance()
                        .onDetectSuccess(json);
            } else {
                params.put("code", 2);
                params.put("errMsg", "json  code = " + apiCode);
                LogReporter.report(params, host.activity);

                host.activity.finish();
                GodManager.getInstance()
                        .onDetectFailed(107, "getocr失败");
            }

            // In the PREVIEW scene the parsed data is also dispatched with type 3, after the
            // success or failure callback has already run.
            if ("PREVIEW".equals(GodManager.getInstance().getScene())) {
                GodManager.getInstance()
                        .dispatchResult(3, json);
            }

        } catch (JSONException e) {
            // In this branch only a report is sent; the activity stays open and GodManager
            // receives no result.
            params.put("code", 2);
            params.put("errMsg", "json解析失败");
            LogReporter.report(params, host.activity);
        }
    }

    @Override
    public void onFailure(IOException e) {
        params.put("costTime",
                System.currentTimeMillis() - startTime);
        params.put("code", 3);
        // A null exception gives an empty errMsg instead of calling getMessage on null.
        params.put("errMsg",
                e == null? "": e.getMessage());
        LogReporter.report(params, host.activity);

        host.activity.finish();
        GodManager.getInstance()
                .onDetectFailed(107, "getocr失败");
    }
}
