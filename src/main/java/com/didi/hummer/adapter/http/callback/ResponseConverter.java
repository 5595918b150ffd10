package com.didi.hummer.adapter.http.callback;

import com.didi.hummer.adapter.http.HttpResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns an OkHttp response into a Hummer response: the body as text, or as the data type read
 * from JSON; a failed request into an error response.
 */
class ResponseConverter {
    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    HttpResponse parseResponse(Response response, Type type) {
        HttpResponse hm = new HttpResponse();
        hm.status = response.code();
        hm.header = response.headers().toMultimap();
        try {
            String body = response.body() == null ? null : response.body().string();
            hm.data = type == null || type == String.class ? body : gson.fromJson(body, type);
        } catch (Exception e) {
            hm.error.code = -1;
            hm.error.msg = String.valueOf(e.getMessage());
        } finally {
            response.close();
        }
        return hm;
    }

    HttpResponse createErrorResponse(IOException e) {
        HttpResponse hm = new HttpResponse();
        hm.status = -1;
        hm.error.code = -1;
        hm.error.msg = String.valueOf(e.getMessage());
        return hm;
    }
}
