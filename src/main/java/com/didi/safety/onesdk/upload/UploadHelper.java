/*
 * Posts one captured file as raw bytes and maps the server's JSON reply into an
 * UploadListener.Response. The base URL comes from the driver.server system property when it is
 * set, otherwise from OneSdkManager. Any failure, from the network to the JSON, is logged and
 * returns null rather than throwing.
 */
package com.didi.safety.onesdk.upload;

import android.content.Context;

import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.safety.onesdk.net.UploadListener;
import com.didichuxing.dfbasesdk.utils.LogUtils;

import org.json.JSONObject;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends one captured file of a session to the risk gateway, on the calling (worker) thread. */
public final class UploadHelper {
    static final String UPLOAD_PATH = "sec/risk-gateway/common/dd_onesdk_upload";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * One client serves all uploads, so its connection pool is shared across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Hears how much of an upload has been sent. */
    public interface ProgressListener {
        void onProgress(long sent, long total);
    }

    private UploadHelper() {
    }

    /** The server's answer, or null when the upload did not reach it. */
    public static UploadListener.Response upload(Context context, int type, byte[] data, ProgressListener progress) {
        String server = System.getProperty("driver.server");
        // A property value lacking a trailing slash gets one, so the path always follows a single
        // slash.
        String base = server == null || server.isEmpty() ? OneSdkManager.getBaseUrl()
                : (server.endsWith("/") ? server : server + "/");
        // For type 3 and session id s1 the query is "?type=3&sessionId=s1"; with no session id,
        // only the type is sent.
        String url = base + UPLOAD_PATH + "?type=" + type
                + (OneSdkManager.getSessionId() != null ? "&sessionId=" + OneSdkManager.getSessionId() : "");
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), data)).build();
        // try-with-resources closes the response on every path out.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Reported once, as complete, after the blocking call returns; progress must not be
            // null.
            progress.onProgress(data.length, data.length);
            // The body is parsed whatever the HTTP status, so only its JSON decides the result; a
            // reply without a data object gives null.
            JSONObject answer = new JSONObject(response.body().string()).optJSONObject("data");
            if (answer == null) {
                return null;
            }
            UploadListener.Response result = new UploadListener.Response();
            // Absent keys give code 0 and an empty message, the defaults of optInt and optString.
            result.code = answer.optInt("code");
            result.message = answer.optString("message");
            JSONObject payload = answer.optJSONObject("result");
            result.data = payload == null ? null : payload.toString().getBytes(UTF_8);
            return result;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /** The answer's JSON with the caller's tag added under "tag"; unchanged if it is not JSON. */
    public static byte[] attachTag(Context context, byte[] data, String tag) {
        try {
            // A null array throws here and is caught, so null comes back; a JSON array rather than
            // an object also fails to parse and returns the input unchanged.
            JSONObject json = new JSONObject(new String(data, UTF_8));
            json.put("tag", tag);
            return json.toString().getBytes(UTF_8);
        } catch (Exception e) {
            return data;
        }
    }
}
