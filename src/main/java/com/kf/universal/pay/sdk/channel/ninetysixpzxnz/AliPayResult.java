/*
 * Turns the semicolon-separated string returned by the Alipay SDK into a numeric resultCode, with
 * errStr taken from the memo segment. Each segment is matched by its key prefix, and its value is
 * cut from between the key's '={' and the segment's last '}'.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

import android.text.TextUtils;

public class AliPayResult {

    public static final int CODE_SUCCESS = 0;
    /**
     * Stays the code when the status matches no branch below, so 8000, 6004 or a missing status
     * all give CODE_UNKNOWN.
     */
    public static final int CODE_UNKNOWN = -9999999;
    public static final int CODE_CANCEL = -1;
    public static final int CODE_FAIL = -2;

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_PROCESSING = "8000";
    private static final String STATUS_FAIL = "4000";
    private static final String STATUS_CANCELLED = "6001";
    private static final String STATUS_NETWORK_ERROR = "6002";
    private static final String STATUS_UNKNOWN_ERROR = "6004";

    public int resultCode = CODE_UNKNOWN;
    public String errStr = "";
    private String resultStatusText;
    private String resultText;
    private String memoText;

    public AliPayResult() {
    }

    public AliPayResult(String resultString) {
        if (TextUtils.isEmpty(resultString)) {
            return;
        }
        String[] resultParams = resultString.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatusText = parseValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                resultText = parseValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memoText = parseValue(resultParam, "memo");
            }
        }
        // Example: "resultStatus={6001};memo={canceled};result={}" gives status 6001, so
        // resultCode CODE_CANCEL and errStr "canceled".
        if (TextUtils.equals(resultStatusText, STATUS_SUCCESS)) {
            resultCode = CODE_SUCCESS;
        } else if (TextUtils.equals(resultStatusText, STATUS_CANCELLED)) {
            resultCode = CODE_CANCEL;
        } else if (TextUtils.equals(resultStatusText, STATUS_FAIL) || TextUtils.equals(resultStatusText, STATUS_NETWORK_ERROR)) {
            resultCode = CODE_FAIL;
        }
        // Becomes null when no memo segment is present, replacing the empty default.
        errStr = memoText;
    }

    private String parseValue(String sourceStr, String prefix) {
        // For "memo={abc}" the start is 0 + 6 and the end is the last '}' at 9, giving "abc".
        return sourceStr.substring(sourceStr.indexOf(prefix + "={") + (prefix + "={").length(), sourceStr.lastIndexOf("}"));
    }

}
