/*
 * Singleton client for the pay server. Each public call builds a JSON body from the device utm
 * params plus the current order id, posts it through one shared OkHttp client, and parses the
 * reply with Gson into the type given. Replies, network failures and parse errors all go through
 * deliver, which runs on the main thread, dismisses any loading dialog and routes by errorCode.
 * The showLoading flag is shared state: setting it to false just before a call makes that one call
 * run without a dialog.
 */
package com.garmetro.finance.hebe.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeContractInfo;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The Hebe pay server's requests: contract status and sign, order, pay, pay result and identity
 * check. Each posts JSON with the session's order and channel; replies come on the main thread.
 */
public final class ContractApi {
    private static final String HOST = "https://hebe.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ContractApi INSTANCE = new ContractApi();

    /**
     * One client serves every request, so they share OkHttp's connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp callbacks arrive on background threads, so every result is handed back through this
     * main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /** Whether the next request shows a loading dialog on the SDK's page; reset after each request. */
    private boolean showLoading = true;

    private ContractApi() {
    }

    public static ContractApi getInstance() {
        return INSTANCE;
    }

    /**
     * This affects only the next post, which resets the flag to true right after reading it.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /** Refreshes the SDK's contract info; open status "1" is success. */
    public void queryContractStatus(final HebeCallback callback) {
        // The caller's callback is wrapped because a reply needs two checks here. errorCode 0
        // alone is not success: the contract info must also report open status "1".
        post("/hebe/contract/status", params(), new TypeToken<HebeUnifyResponse<HebeContractInfo>>() { }.getType(),
                new HebeCallback<HebeUnifyResponse<HebeContractInfo>>() {
                    @Override
                    public void onSuccess(HebeUnifyResponse<HebeContractInfo> result) {
                        // The SDK's contract info is refreshed on every errorCode 0 reply, even
                        // when data is null and even with no caller callback.
                        HebeSdk.getInstance().setContractInfo(result.data);
                        if (callback == null) {
                            return;
                        }
                        if (result.data != null && "1".equals(result.data.getOpenStatus())) {
                            callback.onSuccess(result);
                        } else {
                            // A successful reply with no data, or with a contract that is not
                            // open, is reported as a failure carrying that same response.
                            callback.onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(HebeUnifyResponse<HebeContractInfo> result) {
                        if (callback != null) {
                            callback.onFailure(result);
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    public void sign(HebeCallback<HebeUnifyResponse> callback) {
        // With the raw HebeUnifyResponse class, Gson has no target type for data, so data comes
        // back in Gson's untyped map or list form.
        post("/hebe/contract/sign", params(), HebeUnifyResponse.class, callback);
    }

    public void queryOrder(HebeCallback<HebeUnifyResponse<HebeOrderInfo>> callback) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson can parse data as
        // HebeOrderInfo.
        post("/hebe/order/query", params(), new TypeToken<HebeUnifyResponse<HebeOrderInfo>>() { }.getType(), callback);
    }

    /**
     * Adds the payment fields to the common params. rightsId is sent only when a discount is
     * given; otherwise the key is absent.
     */
    public void pay(int type, int cardId, byte toPaySubFundsNum, HebeOrderInfo.Discount discount,
                    HebeCallback<HebeBaseResponse> callback) {
        Map<String, Object> params = params();
        params.put("type", type);
        params.put("cardId", cardId);
        params.put("toPaySubFundsNum", toPaySubFundsNum);
        if (discount != null) {
            params.put("rightsId", discount.getRightsId());
        }
        // The reply is parsed as HebeBaseResponse only, so any data in it is dropped and the
        // callback sees just errorCode and errorMsg.
        post("/hebe/order/pay", params, HebeBaseResponse.class, callback);
    }

    public void queryPayResult(HebeCallback<HebeUnifyResponse<HebePayResult>> callback) {
        post("/hebe/order/payResult", params(), new TypeToken<HebeUnifyResponse<HebePayResult>>() { }.getType(), callback);
    }

    public void verifyIdentity(String name, String idNo, HebeCallback<HebeUnifyResponse> callback) {
        Map<String, Object> params = params();
        params.put("name", name);
        params.put("idNo", idNo);
        post("/hebe/identity/verify", params, HebeUnifyResponse.class, callback);
    }

    private Map<String, Object> params() {
        // Starts from a copy of the utm params, so adding orderId never changes the map that
        // DeviceUtils returned.
        Map<String, Object> params = new HashMap<>(DeviceUtils.buildUtmParams());
        HebePayParams payParams = HebeSdk.getInstance().getPayParams();
        // Without pay params the body has no orderId key at all, and the request is still sent.
        if (payParams != null) {
            params.put("orderId", payParams.getOrderId());
        }
        return params;
    }

    private <T> void post(String path, Map<String, Object> params, final Type type, final HebeCallback<T> callback) {
        // When the system property driver.server is set, it replaces the default host. The path is
        // appended as is, so a base ending in a slash gives a double slash.
        String base = System.getProperty("driver.server", HOST);
        Request request = new Request.Builder().url(base + path)
                .post(RequestBody.create(JSON, gson.toJson(params))).build();
        // The dialog is created on the caller's thread before the request is queued, so with
        // loading on, post has to run on the main thread.
        final ProgressDialog loading = showLoading(HebeSdk.getInstance().getHostActivity());
        // The flag is reset straight away, so a setShowLoading(false) covers only this one
        // request.
        showLoading = true;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or a cancelled call is delivered as a null result, which turns
                // into onError.
                deliver(loading, null, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T result = null;
                try {
                    // A non-2xx status or a missing body leaves result null, so the callback gets
                    // onError rather than onFailure.
                    if (response.isSuccessful() && response.body() != null) {
                        result = gson.fromJson(response.body().string(), type);
                    }
                } catch (RuntimeException | IOException e) {
                    result = null;
                } finally {
                    // Closing in finally releases the response whatever happened while reading it.
                    response.close();
                }
                deliver(loading, result, callback);
            }
        });
    }

    private ProgressDialog showLoading(Activity activity) {
        // No dialog is shown when the flag is off or the host activity is gone; the request still
        // runs.
        if (!showLoading || !DeviceUtils.isActivityAlive(activity)) {
            return null;
        }
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it; only
        // deliver does.
        return ProgressDialog.show(activity, null, null, true, false);
    }

    private <T> void deliver(final ProgressDialog loading, final T result, final HebeCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // isShowing skips a dialog that has already gone, for example one closed along
                // with its activity.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (callback == null) {
                    return;
                }
                // A null result means there was no usable reply. Otherwise the cast assumes T is a
                // HebeBaseResponse, as it is for every public call here. errorCode 0 goes to
                // onSuccess, and any other code goes to onFailure with the parsed body.
                if (result == null) {
                    callback.onError();
                } else if (((HebeBaseResponse) result).errorCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }
}
