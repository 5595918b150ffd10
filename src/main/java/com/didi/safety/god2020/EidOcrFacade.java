/*
 * Starts OneSDK OCR collection either from a native request or from a JSON parameter object, and
 * routes the outcome back. Each entry point first checks the requested cards and biz code against
 * white lists held in a remote toggle, and a rejected request is reported at once as a null result
 * to the OcrResultListener, with nothing started. A passing request becomes a OneSdkParam with a
 * fallback camera-permission text. The JSON entry points start it with a CardBackupCallback, which
 * either hands back a backup card or posts buildResultJson's mapped code and message to a
 * JsCallback. The static resultListener is the shared fallback target for those callbacks.
 */
package com.didi.safety.god2020;

import android.content.Context;
import android.text.TextUtils;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.apollo.sdk.Experiment;
import com.didichuxing.apollo.sdk.Toggle;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Wrapper interface of OneSDK OCR module
 */
public class EidOcrFacade {

    /**
     * The card name that skips the white-list check and that CardBackupCallback looks for in
     * cardArray.
     */
    public static final String EID_S1_CARD = "EID_S1";
    /**
     * Key of the backup card inside a OneSDK result object.
     */
    public static final String BACKUP_CARD_KEY = "backupCard";
    /**
     * These eID reader settings are pushed into the reader's static config only when a request has
     * debug set.
     */
    private static int productId = 26814;
    private static String eidHost = "testeidcloudread.veltefen.com";
    private static int eidPort = 9989;
    private static String appCode = "YOUR_EID_APP_CODE";
    /**
     * Fallback reply target for CardBackupCallback instances built without a JsCallback; it is
     * read when each result arrives.
     */
    static JsCallback resultListener;
    /**
     * Name of the remote toggle whose experiment params hold the card and biz-code white lists.
     */
    private static final String ONESDK_OCR_SWITCH = "OneSDK_Ocr";

    public static void init(Context context) {
        OneSdkManager.init(context);
    }

    public static void setResultListener(JsCallback listener) {
        resultListener = listener;
    }

    public static void setOcrCallback(com.didi.safety.god.GodDelegate callback) {
        OneSdkManager.setListener(new GodDelegateAdapter(callback));
    }

    /**
     * Takes the first non-empty text among the request's own text, GodManager's configured text
     * and a built-in default, so OneSDK always gets a non-empty instruction.
     */
    private static String getCameraInstructions(String instructions){
        if(TextUtils.isEmpty(instructions)){
            instructions = GodManager.getCameraPermissionInstructions();
        }
        if(TextUtils.isEmpty(instructions)){
            instructions = "\u7528\u4e8e\u62cd\u6444\u8bc1\u4ef6\uff0c\u8bc6\u522b\u8bc1\u4ef6\u4fe1\u606f";
        }
        return instructions;
    }

    /**
     * Native entry point; results pass through OcrCallbackWrapper together with godCallback.
     */
    public static void startOcr(GodManager.Request godRequest, GodManager.Callback godCallback,
                                OcrResultListener listener) {
        if (! isWhiteListed(godRequest.getCardArray(), godRequest.getBizCode())) {
            listener.onResult(null);
            return;
        }

        // The card string is split by the same parseCardArray the white-list check used, so both
        // see the same trimmed list.
        OneSdkParam.Builder reqBuilder = new OneSdkParam.Builder()
                .setToken(godRequest.getToken())
                .setBizCode(godRequest.getBizCode())
                .setKeeperId(godRequest.getKeeperId())
                .setBizType(BIZ_TYPE.TYPE_OCR)
                .setCardArray(parseCardArray(godRequest.getCardArray()))
                .setCameraPermissionInstructions(getCameraInstructions(godRequest.getCameraPermissionInstructions()));

        // Debug mode points the eID reader's static config at the debug server before start, and only
        // debugEnv may set the env; otherwise the request's own env is used.
        if (godRequest.isDebug()) {
            com.didichuxing.security.eid.sdk.VeltefenManager.setConfig(appCode, eidHost, productId, eidPort);
            if (!TextUtils.isEmpty(godRequest.getDebugEnv())) {
                reqBuilder.setEnv(godRequest.getDebugEnv());
            }
        } else {
            // An empty env leaves the builder's env unset.
            if(!TextUtils.isEmpty(godRequest.getEnv())) {
                reqBuilder.setEnv(godRequest.getEnv());
            }
        }

        OneSdkManager.start(reqBuilder.build(), new OcrCallbackWrapper(godRequest, listener, godCallback));
    }

    /**
     * The resultListener parameter hides the static field of the same name; when it is null,
     * CardBackupCallback falls back to the static one.
     */
    public static void startOcrWithListener(JSONObject param, JsCallback resultListener, OcrResultListener ocrResultListener) {
        // optString gives "" and optInt gives 0 for absent keys, so a request without them is
        // checked as no cards and biz code 0, which passes only if "0" is in the biz-code list.
        if (! isWhiteListed(param.optString("cardArray"), param.optInt("bizCode"))) {
            ocrResultListener.onResult(null);
            return;
        }

        OneSdkParam.Builder reqBuilder = new OneSdkParam.Builder()
                .setToken(param.optString("token"))
                .setBizCode(param.optInt("bizCode"))
                .setKeeperId(param.optString("keeperId"))
                .setBizType(BIZ_TYPE.TYPE_OCR)
                .setCardArray(parseCardArray(param.optString("cardArray")))
                .setCameraPermissionInstructions(getCameraInstructions(param.optString("cameraPermissionInstructions")));

        // debug defaults to false when the key is absent.
        if (param.optBoolean("debug", false)) {
            com.didichuxing.security.eid.sdk.VeltefenManager.setConfig(appCode, eidHost, productId, eidPort);
            if (!TextUtils.isEmpty(param.optString("debugEnv"))) {
                reqBuilder.setEnv(param.optString("debugEnv"));
            }
        }

        OneSdkManager.start(reqBuilder.build(), new CardBackupCallback(param, ocrResultListener, resultListener));
    }

    /**
     * Builds the request the same way as startOcrWithListener but gives CardBackupCallback no
     * JsCallback, so non-backup results always go to the stored resultListener.
     */
    public static void startOcrWithCallback(JSONObject param, OcrResultListener listener) {
        if (! isWhiteListed(param.optString("cardArray"), param.optInt("bizCode"))) {
            listener.onResult(null);
            return;
        }

        OneSdkParam.Builder reqBuilder = new OneSdkParam.Builder()
                .setToken(param.optString("token"))
                .setBizCode(param.optInt("bizCode"))
                .setKeeperId(param.optString("keeperId"))
                .setBizType(BIZ_TYPE.TYPE_OCR)
                .setCardArray(parseCardArray(param.optString("cardArray")))
                .setCameraPermissionInstructions(getCameraInstructions(param.optString("cameraPermissionInstructions")));

        if (param.optBoolean("debug", false)) {
            com.didichuxing.security.eid.sdk.VeltefenManager.setConfig(appCode, eidHost, productId, eidPort);
            if (!TextUtils.isEmpty(param.optString("debugEnv"))) {
                reqBuilder.setEnv(param.optString("debugEnv"));
            }
        }

        OneSdkManager.start(reqBuilder.build(), new CardBackupCallback(param, listener));
    }

    // EID_S1 always passes; otherwise every card and the biz code must be in the toggle's white lists.
    private static boolean isWhiteListed(String cardArray, int bizCode) {
        List<String> cardList = parseCardArray(cardArray);

        if (cardList.contains(EID_S1_CARD)) {
            return true;
        }

        // A missing toggle, a toggle that does not allow, or a toggle without an experiment all
        // reject the request.
        Toggle experiment = Apollo.getToggle(ONESDK_OCR_SWITCH, true);
        if (null == experiment) {
            return false;
        } else if (! experiment.allow()) {
            return false;
        }

        Experiment exp = experiment.getExperiment();
        if (null == exp) {
            return false;
        }

        // An empty or missing list rejects everything; otherwise each requested card must equal a
        // trimmed entry. Example: cards "A, B" pass against "A,B,C" but fail on B against "A".
        List<String> whitelist = parseCardArray(exp.getParam("cardArray_WhiteList", ""));
        if (whitelist.isEmpty()) {
            return false;
        }
        for (String s: cardList) {
            if (! whitelist.contains(s)) {
                return false;
            }
        }
        // Biz codes are compared as strings, so bizCode 12 needs an entry "12"; " 12 " also
        // matches because entries are trimmed.
        whitelist = parseCardArray(exp.getParam("bizCode_WhiteList", ""));
        if (whitelist.isEmpty()) {
            return false;
        }
        return whitelist.contains(String.valueOf(bizCode));
    }

    /**
     * Splits on commas, trims each piece and drops empty ones; null gives an empty list. Example:
     * " A,,B , " yields [A, B].
     */
    private static List<String> parseCardArray(String cardArray) {
        if (null == cardArray) {
            return new LinkedList<>();
        }
        String[] ss = cardArray.split(",");
        List<String> ret = new LinkedList<>();
        // A string made only of commas splits to an empty array.
        if (null == ss || ss.length <= 0) {
            return ret;
        }
        for (String s: ss) {
            String card = s.trim();
            if (! TextUtils.isEmpty(card)) {
                ret.add(card);
            }
        }
        return ret;
    }

    // Maps OneSDK result codes to the codes and messages reported to the caller.
    static JSONObject buildResultJson(CollectResult collectResult) {
        // Any Throwable is printed and swallowed, and whatever was put so far is returned.
        JSONObject result = new JSONObject();
        try {
            if(collectResult != null){

                int code = collectResult.code;
                String msg = collectResult.message;

                // Named OneSDK codes map to the caller's codes; for example USER_EXIT becomes 100
                // with the message "Cancel".
                if (ResultCode.SUCCESS.code == code) {
                    // reported as is
                } else if (ResultCode.CAMERA_UNAVAILABLE.code == code) {
                    code = 109;
                    msg = "\u76f8\u673a\u4e0d\u53ef\u7528";
                } else if (ResultCode.INVALID_PARAM.code == code) {
                    code = 108;
                    msg = "\u8c03\u7528\u5165\u53c2\u4e0d\u7b26\u5408\u8981\u6c42";
                } else if (ResultCode.USER_CANCEL.code == code
                        || ResultCode.USER_EXIT.code == code) {
                    code = 100;
                    msg = "Cancel";
                } else if (ResultCode.INIT_FAILED.code == code
                        || ResultCode.LOAD_FAILED.code == code
                        || ResultCode.SETUP_FAILED.code == code) {
                    code = 110;
                    msg = "init\u5931\u8d25";
                } else {
                    // Raw codes with no ResultCode branch above are mapped by number; any code not
                    // listed keeps its original code and message.
                    switch (code) {
                        case 100001:
                            code = 110;
                            msg = "init\u5931\u8d25";
                            break;
                        case 100004:
                            code = 101;
                            msg = "ocr\u5b57\u6bb5\u7f3a\u5931";
                            break;
                        case 100005:
                            code = 102;
                            msg = "\u51c6\u5165\u89c4\u5219\u4e0d\u901a\u8fc7";
                            break;
                        case 100008:
                            code = 102;
                            msg = "\u51c6\u5165\u89c4\u5219\u4e0d\u901a\u8fc7";
                            break;
                        case 100009:
                            code = 104;
                            msg = "\u8f66\u578b\u4e0d\u7b26\u5408\u89c4\u5219\uff0c\u6362\u8f66\u7ed1\u5b9a";
                            break;
                        case 100010:
                            code = 105;
                            msg = "\u8f66\u578b\u7533\u8bc9\u4e2d";
                            break;
                        case 100011:
                            code = 106;
                            msg = "\u6682\u4e0d\u652f\u6301\u516c\u53f8\u8f66\u8f86";
                            break;
                        case 100012:
                            code = 111;
                            msg = "vin\u7801\u4e0d\u4e00\u81f4";
                            break;
                        case 100013:
                            code = 113;
                            msg = "\u51c6\u5165\u89c4\u5219\u4e0d\u901a\u8fc7";
                            break;
                        case 100014:
                            code = 113;
                            msg = "\u51c6\u5165\u89c4\u5219\u4e0d\u901a\u8fc7";
                            break;
                    }
                }

                result.put("code", code);
                result.put("message", msg);
                // The OneSDK result object is put as is, for every code.
                result.put("result", collectResult.result);
            }else{
                // A null result reports NO_RESULT's code and message and carries no result key.
                result.put("code", ResultCode.NO_RESULT.code);
                result.put("message", ResultCode.NO_RESULT.message);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Receives the backup card string from CardBackupCallback, or null when the white-list check
     * rejects the request.
     */
    public interface OcrResultListener {
        void onResult(String result);
    }
}
