/*
 * Builds one multipart form from an AppealParam and a list of named files, then posts it
 * asynchronously through a shared OkHttpClient. Failures and answers both come back through the
 * callback on the main thread, via the MAIN handler. The reply body is read as JSON into
 * SubmitResult. An unreadable body, or one without data, reaches the callback as a success with a
 * null answer.
 */
package com.didi.security.diface.appeal.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.security.diface.appeal.AppealParam;
import com.didichuxing.dfbasesdk.http.upload.UploadFile;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends a face appeal (its form fields and files) to the gateway; the answer comes on the main thread. */
public class AppealSubmitModel {
    static final String SUBMIT_KEY = "dd_face_appeal_submit";
    /**
     * One client shared by every submit, so its connections are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The page that submits; the answer reaches it through the callback alone. */
    public AppealSubmitModel(Context context) {
    }

    /** names.get(i) is the part name of files.get(i); type tells the gateway which appeal this is. */
    public void submit(AppealParam param, List<String> names, List<UploadFile> files,
                       final AbsHttpCallback callback, int type) {
        // A null name is sent as an empty field; the type goes as its decimal text.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", param.name == null ? "" : param.name)
                .addFormDataPart("type", String.valueOf(type));
        // param.params must not be null; null values become empty fields.
        for (Map.Entry<String, String> field : param.params.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        // Names and files pair by index up to the shorter list: 3 names with 2 files send 2 file
        // parts.
        for (int i = 0; i < names.size() && i < files.size(); i++) {
            UploadFile file = files.get(i);
            body.addFormDataPart(names.get(i), file.fileName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.data));
        }
        Request request = new Request.Builder().url(url()).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> HttpUtils.callbackFailure(callback, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json;
                try {
                    // A failed body read is reported as a failure, after the response is closed.
                    json = response.body().string();
                } catch (final IOException e) {
                    response.close();
                    MAIN.post(() -> HttpUtils.callbackFailure(callback, e));
                    return;
                }
                response.close();
                SubmitResult result = null;
                try {
                    result = new Gson().fromJson(json, SubmitResult.class);
                } catch (RuntimeException ignored) {
                    // an unreadable answer counts as none
                }
                // The status code is not looked at: any body that parses with data counts, and
                // anything else, such as {"data":null}, gives a null answer.
                final SubmitResult answer = result != null && result.data != null ? result : null;
                MAIN.post(() -> HttpUtils.callbackSuccess(callback, answer));
            }
        });
    }

    private static String url() {
        // The driver.server system property overrides the configured URL; with or without a
        // trailing slash, the result has exactly one slash before
        // sec/risk-gateway/common/dd_face_appeal_submit.
        String server = System.getProperty("driver.server");
        if (server == null || server.isEmpty()) {
            return HttpUtils.getUrl(SUBMIT_KEY);
        }
        return (server.endsWith("/") ? server : server + "/") + "sec/risk-gateway/common/" + SUBMIT_KEY;
    }
}
