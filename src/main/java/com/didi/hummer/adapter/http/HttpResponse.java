package com.didi.hummer.adapter.http;

import java.util.List;
import java.util.Map;

/**
 * The answer to a Hummer page's request: the HTTP status, headers and data, or the error.
 */
public class HttpResponse<T> {
    public int status;
    public Map<String, List<String>> header;
    public T data;
    public Error error = new Error();

    public static class Error {
        public int code;
        public String msg;
    }
}
