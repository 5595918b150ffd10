/*
 * Fetches a zip's bytes with one shared OkHttp client and reports them, or the error, to a
 * BytesCallback.
 */
package com.didi.hummerx.bundle.download;

import com.didi.hummerx.bundle.ninetysixpzxnz.BytesCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a bundle zip; the callback is told on the download thread.
 */
public class BundleDownloader {
    /**
     * Shared by every downloader, so connections are pooled; 15 s to connect, 30 s per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public void download(String url, final BytesCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx answer becomes a failure naming the status, e.g. http 404, and no
                    // body is read.
                    if (!response.isSuccessful()) {
                        callback.onFailure(new IOException("http " + response.code()));
                        return;
                    }
                    callback.onSuccess(response.body().bytes());
                } finally {
                    // Closing in finally frees the connection on both paths.
                    response.close();
                }
            }
        });
    }
}
