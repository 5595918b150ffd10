/*
 * Dispatches reader events posted to a looper. Init results go to the controller's init callback,
 * while read start, command execution, success and failure messages go to its session. Read
 * messages are dropped when there is no session or ReaderConfig.isBusy is set. A successful read
 * may have its packet data replaced by ReaderConfig.cardData and decrypted. Every success or
 * failure clears ReaderConfig.pendingReqId before reaching the session.
 */
package com.veltefen.idocr.reader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderHandler extends Handler {
    public final ReaderController controller;

    public ReaderHandler(ReaderController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20000000:
                // 初始化成功
                if (controller.initCallback != null) controller.initCallback.onInitSuccess();
                break;
            case 21111111:
                // 初始化失败
                if (controller.initCallback != null) {
                    int code = msg.arg1;
                    LogUtil.log("初始化失败，错误码:" + code, LogUtil.defaultTag);
                    controller.initCallback.onInitFailed(code);
                }
                break;
            case 30000003:
                if (controller.session == null || ReaderConfig.isBusy) return;
                VeltefenResult result = (VeltefenResult) msg.obj;
                // A non-empty cardData overrides the packet data the message carried.
                if (!TextUtils.isEmpty(ReaderConfig.cardData)) {
                    // 长度为40时，用 pendingReqId 替换第18、19位字符
                    if (ReaderConfig.fixCardNo && !TextUtils.isEmpty(ReaderConfig.pendingReqId)
                            && ReaderConfig.cardData.length() == 40) {
                        // Keeps characters 0 to 17 and from 20 on, so the characters at zero-based
                        // indices 18 and 19 give way to pendingReqId. The result is 40 characters
                        // only when pendingReqId has length two.
                        String prefix = ReaderConfig.cardData.substring(0, 18);
                        String suffix = ReaderConfig.cardData.substring(20);
                        ReaderConfig.cardData = prefix + ReaderConfig.pendingReqId + suffix;
                    }
                    result.setPacketData(ReaderConfig.cardData);
                }
                // In secure mode, only packets starting with the fixed header, in either case, are
                // decrypted.
                if (ReaderConfig.useSecureMode && !TextUtils.isEmpty(result.getPacketData())
                        && (result.getPacketData().startsWith("AAAAAA9669050800009001000400")
                        || result.getPacketData().startsWith("aaaaaa9669050800009001000400"))) {
                    // When the header appears twice in a row, rawPacketData gets the packet with
                    // one copy removed, while decryption still runs on the unchanged packet data.
                    if (result.getPacketData().startsWith("AAAAAA9669050800009001000400AAAAAA9669050800009001000400")) {
                        result.setRawPacketData(result.getPacketData().replace("AAAAAA9669050800009001000400AAAAAA9669050800009001000400", "AAAAAA9669050800009001000400"));
                    }
                    result.setPacketData(CryptoUtil.decrypt(result.getPacketData()));
                } else if (!ReaderConfig.useSecureMode && !TextUtils.isEmpty(result.getPacketData()) && result.getPacketData().length() == 512
                        || !ReaderConfig.useSecureMode && !TextUtils.isEmpty(result.getPacketData()) && result.getPacketData().length() == 514) {
                    result.setPacketData(CryptoUtil.decrypt(result.getPacketData()));
                }
                LogUtil.log("读卡成功，reqId:" + result.getReqId(), LogUtil.defaultTag);
                // Records the success time before the session is notified.
                ReaderConfig.lastReadTime = System.currentTimeMillis();
                ReaderConfig.pendingReqId = null;
                controller.session.onSuccess(result);
                break;
            case 50000005:
                if (controller.session == null || ReaderConfig.isBusy) return;
                String json = (String) msg.obj;
                LogUtil.log("读卡成功，json:" + json, LogUtil.defaultTag);
                String reqId = null, data = null;
                // If parsing fails or a key is missing, the exception is logged and reqId or data
                // stay null, and the session still receives the result.
                try {
                    JSONObject obj = new JSONObject(json);
                    reqId = (String) obj.get("reqID");
                    data = (String) obj.get("packetData");
                } catch (JSONException e) {
                    LogUtil.log(e);
                }
                ReaderConfig.pendingReqId = null;
                controller.session.onSuccess(new VeltefenResult(reqId, data));
                break;
            case 10000001:
                // 开始读卡
                if (controller.session == null || ReaderConfig.isBusy) return;
                LogUtil.log("读卡开始", LogUtil.defaultTag);
                controller.session.startRead();
                break;
            case 10000002:
                // 开始执行指令
                if (controller.session == null || ReaderConfig.isBusy) return;
                LogUtil.log("指令执行", LogUtil.defaultTag);
                controller.session.executeCommand();
                break;
            case 90000009:
                // 读卡失败
                if (controller.session == null || ReaderConfig.isBusy) return;
                // The error code travels in arg1 and is paired with its message from ErrorCodes.
                int errCode = msg.arg1;
                LogUtil.log("读卡失败，错误码:" + errCode, LogUtil.defaultTag);
                ReaderConfig.pendingReqId = null;
                controller.session.onFailed(errCode, ErrorCodes.getErrorMessage(errCode));
                break;
            default:
                break;
        }
    }
}
