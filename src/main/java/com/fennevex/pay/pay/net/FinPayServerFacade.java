/*
 * Builds the password page's two requests on top of FinPayNetManager's shared params and answer
 * adapter. init must run first, because it sets the context used to read the kept key and passes
 * the token on to the net manager. requestCtrlInfo sends the kept key's version and splits each
 * answer by errno. verifyPassword encrypts the password with the kept RSA public key and sends it
 * with that key's version. If encryption fails for any reason, including no kept key, it reports
 * error 70009 and sends nothing.
 */
package com.fennevex.pay.pay.net;

import android.content.Context;
import android.util.Base64;

import com.didi.pay.R;
import com.fennevex.pay.pay.model.FinPayEncKey;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.util.FinPayKeyStoreManager;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The password page's requests: its control info, and the password, sent only under the kept
 * key (RSA) with that key's version.
 */
public final class FinPayServerFacade {
    private static final FinPayServerFacade INSTANCE = new FinPayServerFacade();

    /** The control info's answer: the response when errno is 0, else the error. */
    public interface ResponseCallback {
        void onVerifyResponse(FinPayVerifyBaseResponse response);

        void onVerifyFail(int errorCode, String errorMsg);
    }

    private Context context;

    private FinPayServerFacade() {
    }

    public static FinPayServerFacade getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FinPaySDKVerifyPwdPageParams params) {
        this.context = context.getApplicationContext();
        // When params is null the net manager is given a null token.
        FinPayNetManager.getInstance().init(context, params == null ? null : params.token);
    }

    public void requestCtrlInfo(final ResponseCallback callback) {
        FinPayNetManager net = FinPayNetManager.getInstance();
        Map<String, Object> params = net.params();
        FinPayEncKey key = FinPayKeyStoreManager.getInstance(context).getKey();
        // Sends an empty version when no key is kept yet.
        params.put("key_version", key == null ? "" : key.key_version);
        net.api().ctrlInfo(params, net.answer(new FinPayNetManager.VerifyCallback() {
            @Override
            public void onSuccess(FinPayVerifyBaseResponse response) {
                // Any answer with a nonzero errno goes to onVerifyFail, including -1 for text that
                // could not be parsed.
                if (response.isSuccess()) {
                    callback.onVerifyResponse(response);
                } else {
                    callback.onVerifyFail(response.errno, response.errmsg);
                }
            }

            @Override
            public void onError(int errno, String errmsg) {
                callback.onVerifyFail(errno, errmsg);
            }
        }));
    }

    public void verifyPassword(String password, FinPayNetManager.VerifyCallback callback) {
        // When no key is kept, key is null and the first line of the try throws. The catch then
        // reports 70009.
        FinPayEncKey key = FinPayKeyStoreManager.getInstance(context).getKey();
        String encrypted;
        try {
            // The public key is stored as base64 text of X.509 DER bytes, decoded with NO_WRAP.
            byte[] der = Base64.decode(key.pub_key, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            // With PKCS#1 v1.5 padding the plaintext must be at least 11 bytes shorter than the
            // key. A 2048-bit key, for example, takes at most 245 bytes, and a longer password
            // throws into the catch.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // no usable key: the password is not sent
            callback.onError(70009, context.getString(R.string.fin_pay_key_missing));
            return;
        }
        FinPayNetManager net = FinPayNetManager.getInstance();
        Map<String, Object> params = net.params();
        params.put("enc_password", encrypted);
        // key is non-null here, because a null key would already have thrown in the try.
        params.put("key_version", key.key_version);
        net.api().verifyPassword(params, net.answer(callback));
    }
}
