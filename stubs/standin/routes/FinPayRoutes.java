/*
 * Stand-in for FinPay's password server: each user (token) may have a pay password (only a test's
 * own call sets one), passwords arrive RSA-encrypted under the key this server hands out, five
 * wrong tries lock the password, and a right one earns a one-off pay-password token.
 */
package standin.routes;

import standin.BackendStandIn;

import static standin.routes.PayRoutes.empty;
import static standin.routes.PayRoutes.errno;
import static standin.routes.PayRoutes.map;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

public final class FinPayRoutes {
    private static final String PASSWORD = "finpayPassword:";
    private static final String FAILS = "finpayFails:";
    private static final String KEY = "finpayKey";
    private static final String KEY_VERSION = "finpayKeyVersion";
    private static final int MAX_FAILS = 5;

    private FinPayRoutes() {
    }

    public static void register(BackendStandIn s) {
        s.route("/finpay/verify/ctrlInfo", (r, st) -> {
            String token = r.param("token");
            if (empty(token)) {
                return errno(101, "not signed in");
            }
            boolean locked = fails(st, token) >= MAX_FAILS;
            return ok(map("has_pay_password", st.driver.containsKey(PASSWORD + token),
                    "is_pay_password_locked", locked,
                    "display_message", locked ? "Too many wrong tries, the password is locked" : "",
                    "is_need_refresh_key", !String.valueOf(st.driver.get(KEY_VERSION)).equals(r.param("key_version")),
                    "forget_password_url", "https://finpay-web.example/forget",
                    "set_password_url", "https://finpay-web.example/setpwd"));
        });
        s.route("/finpay/verify/encKey", (r, st) -> {
            KeyPair pair = key(st);
            return ok(map("pub_key", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()),
                    "key_version", st.driver.get(KEY_VERSION), "expire_seconds", 3600));
        });
        s.route("/finpay/verify/password", (r, st) -> {
            String token = r.param("token");
            if (empty(token)) {
                return errno(101, "not signed in");
            }
            if (!String.valueOf(st.driver.get(KEY_VERSION)).equals(r.param("key_version"))) {
                return errno(70009, "The key has changed, please try again");
            }
            if (fails(st, token) >= MAX_FAILS) {
                return errno(70010, "Too many wrong tries, the password is locked");
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(st).getPrivate());
            String password = new String(cipher.doFinal(Base64.getDecoder().decode(r.param("enc_password"))),
                    StandardCharsets.UTF_8);
            if (!password.equals(st.driver.get(PASSWORD + token))) {
                int n = fails(st, token) + 1;
                st.driver.put(FAILS + token, n);
                return errno(70001, "Wrong password, " + (MAX_FAILS - n) + " tries left");
            }
            st.driver.put(FAILS + token, 0);
            return ok(map("pay_password_token", "ppt-" + Integer.toHexString((token + password + System.nanoTime()).hashCode())));
        });
    }

    /** A test's own call: the user of token has this pay password. */
    public static void setPayPassword(BackendStandIn s, String token, String password) {
        s.state.driver.put(PASSWORD + token, password);
    }

    private static synchronized KeyPair key(BackendStandIn.State st) throws Exception {
        KeyPair pair = (KeyPair) st.driver.get(KEY);
        if (pair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
            st.driver.put(KEY, pair);
            st.driver.put(KEY_VERSION, "k" + Integer.toHexString(pair.getPublic().hashCode()));
        }
        return pair;
    }

    private static int fails(BackendStandIn.State st, String token) {
        Object n = st.driver.get(FAILS + token);
        return n == null ? 0 : (Integer) n;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = errno(0, "");
        m.put("data", data);
        return m;
    }
}
