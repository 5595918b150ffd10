/*
 * Gson fills info from the answer's info object. Only the nested Info is Serializable, not the
 * response itself.
 */
package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/**
 * The reward dialog offered once a contract is signed (event sign_result).
 */
public class SignSucDialogResponse extends BaseResponse {
    public Info info;

    /** The dialog's title, text, and the link of its button. */
    public static class Info implements Serializable {
        public String title;
        public String content;
        public String url;
    }
}
