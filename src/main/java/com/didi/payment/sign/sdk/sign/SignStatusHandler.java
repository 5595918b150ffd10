/*
 * Handles the status-poll reply for one attempt and decides whether polling continues. A server
 * error, a network failure, a final status or a pending status on the last attempt each cancel the
 * manager's timer and report once to the listener. A pending status on an earlier attempt waits
 * for the next tick. Replies that arrive after the manager stops are ignored.
 */
package com.didi.payment.sign.sdk.sign;

import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import org.json.JSONObject;

class SignStatusHandler implements RpcService.Callback {
    final SignOpenCallbacks.ResultListener callback;
    /**
     * 1-based index of this poll, compared with maxAttempts.
     */
    final int attempt;
    final int maxAttempts;
    final SignManager manager;

    SignStatusHandler(SignManager manager, SignOpenCallbacks.ResultListener callback, int attempt, int
            maxAttempts) {
        this.manager = manager;
        this.callback = callback;
        this.attempt = attempt;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public void onSuccess(Object body) {
        handleStatus((SignStatus) body);
    }

    @Override
    public void onFailure(IOException e) {
        if (manager.stopped) {
            return;
        }

        // A failed request ends polling at once instead of retrying on later ticks.
        if (manager.timer != null) {
            manager.timer.cancel();
        }

        if (callback != null) {
            callback.onResult(-5,
                    manager.context.getString(R.string.paymethod_toast_network_failed), null);
        }
    }

    public void handleStatus(SignStatus status) {
        if (manager.stopped) {
            return;
        }

        // A server error stops polling: 101 becomes -4 with the server message, and any other
        // number becomes -3 with the generic failure text.
        if (status.errNo != 0) {
            if (manager.timer != null) {
                manager.timer.cancel();
            }

            if (status.errNo == 101) {
                if (callback != null) {
                    callback.onResult(-4, status.errMsg, null);
                }
            } else if (callback != null) {
                callback.onResult(-3,
                        manager.context.getString(R.string.paymethod_dialog_sign_failed), null);
            }
            return;
        }

        // Status 0 is pending, and only the last attempt turns it into a -3 timeout. For example,
        // with maxAttempts 4, replies to attempts 1 to 3 return silently.
        if (status.status == 0) {
            // 等待中
            if (attempt == maxAttempts) {
                // 超过约定轮询次数
                if (manager.timer != null) {
                    manager.timer.cancel();
                }

                if (callback != null) {
                    callback.onResult(-3,
                            manager.context.getString(R.string.paymethod_dialog_sign_failed), null);
                }
            }
            return;
        }

        /**
         * 停止轮询
         */
        if (manager.timer != null) {
            manager.timer.cancel();
        }

        // Statuses 1 and 4 succeed with the hint text and 2 fails. Any other non-zero status only
        // stops polling, with no callback.
        if (status.status == 1 || status.status == 4) {
            // 成功
            if (callback != null) {
                callback.onResult(0, status.hintMsg, null);
            }
        } else if (status.status == 2) {
            // 明确失败
            if (callback != null) {
                // A dialog title or message is packed into a JSON data string with title and
                // content keys. If building it throws, the generic failure is reported instead.
                if (!TextUtils.isEmpty(status.dialogTitle) || !TextUtils.isEmpty(status.dialogMsg)) {
                    try {
                        JSONObject dialog = new JSONObject();
                        dialog.put("title", status.dialogTitle);
                        dialog.put("content", status.dialogMsg);
                        callback.onResult(-3,
                                status.dialogTitle, dialog.toString());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(-3,
                        manager.context.getString(R.string.paymethod_dialog_sign_failed), null);
            }
        }
    }
}
