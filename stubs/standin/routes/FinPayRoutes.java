/*
 * Stand-in for FinPay's password server: each user (token) may have a pay password (only a test's
 * own call sets one), passwords arrive RSA-encrypted under the key this server hands out, five
 * wrong tries lock the password, and a right one earns a one-off pay-password token. It prices an
 * order with the user's cards and coupons (only a test's own call adds them), takes a payment made
 * with a pay-password token, and reports it unpaid unless a test's own call set the order's result
 * (PayRoutes.setPayResult): SUCCESS paid, FAIL 607.
 */
package standin.routes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import standin.BackendStandIn;

import static standin.routes.PayRoutes.empty;
import static standin.routes.PayRoutes.errno;
import static standin.routes.PayRoutes.map;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

public final class FinPayRoutes {
    private static final String PASSWORD = "finpayPassword:";
    private static final String FAILS = "finpayFails:";
    private static final String KEY = "finpayKey";
    private static final String KEY_VERSION = "finpayKeyVersion";
    private static final String PAY_TOKEN = "finpayPayToken:";
    private static final String CARDS = "finpayCards:";
    private static final String COUPONS = "finpayCoupons:";
    private static final String LAST_PAY = "finpayLastPay:";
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
            String payToken = "ppt-" + Integer.toHexString((token + password + System.nanoTime()).hashCode());
            st.driver.put(PAY_TOKEN + token, payToken);
            return ok(map("pay_password_token", payToken));
        });
        s.route("/finpay/verify/payInfo", (r, st) -> {
            String token = r.param("token");
            if (empty(token)) {
                return errno(101, "not signed in");
            }
            if (empty(r.param("order_id"))) {
                return errno(1001, "order not found");
            }
            Map<String, Object> chosen = empty(r.param("selected_detail")) ? Collections.emptyMap()
                    : new Gson().fromJson(r.param("selected_detail"), new TypeToken<Map<String, Object>>() { }.getType());
            List<Map<String, Object>> cards = list(st, CARDS + token);
            Map<String, Object> card = null;
            for (Map<String, Object> c : cards) {
                if (Integer.valueOf(1).equals(c.get("card_status")) && (card == null || c.get("card_id").equals(chosen.get("card_id")))) {
                    card = c;
                }
            }
            List<Map<String, Object>> cardList = new ArrayList<>(cards);
            cardList.add(map("card_type", 2, "card_status", 0));
            Map<String, Object> discount = null;
            List<Map<String, Object>> discounts = new ArrayList<>();
            discounts.add(map("title", "", "status", "1", "notUseCoupon", true));
            for (Map<String, Object> c : list(st, COUPONS + token)) {
                discounts.add(c);
                if (c.get("unique_id").equals(chosen.get("coupon_id"))) {
                    discount = c;
                }
            }
            long due = Math.max(0, r.longParam("pay_amount", 0) - (discount == null ? 0 : (Long) discount.get("cents")));
            String orderId = r.param("order_id");
            return ok(map("session_id", "s-" + orderId, "card_list", cardList, "card", card, "discount", discount,
                    "price", map("payAmount", String.format("%.2f", due / 100.0), "channelId", 182,
                            "discountAmount", discount == null ? "" : String.format("%.2f", (Long) discount.get("cents") / 100.0)),
                    "coupon_info", map("discount_list", discounts, "is_last_page", "1"),
                    "extra_info", map("header", card == null ? "FinPay" : "FinPay · " + card.get("card_name"),
                            "tip", card == null ? "Add a card to pay" : String.format("Pay %.2f", due / 100.0),
                            "forget_pwd_url", "https://finpay-web.example/forget",
                            "pay_type_detail", new Gson().toJson(map("order_id", orderId, "card_id", card == null ? "" : card.get("card_id"),
                                    "coupon_id", discount == null ? "" : discount.get("unique_id"), "amount", due)),
                            "bindCardInfo", map("bind_card_url", "https://finpay-web.example/bindcard",
                                    "card_sign_url", "https://finpay-web.example/cardsign?order=" + orderId))));
        });
        s.route("/finpay/verify/pay", (r, st) -> {
            String token = r.param("token");
            if (empty(token)) {
                return errno(101, "not signed in");
            }
            if (empty(r.param("pay_token")) || !r.param("pay_token").equals(st.driver.remove(PAY_TOKEN + token))) {
                return errno(70011, "The password check has expired, please enter it again");
            }
            Map<String, Object> detail = empty(r.param("pay_type_detail")) ? Collections.emptyMap()
                    : new Gson().fromJson(r.param("pay_type_detail"), new TypeToken<Map<String, Object>>() { }.getType());
            if (empty((String) detail.get("order_id")) || empty((String) detail.get("card_id"))) {
                return errno(70012, "Choose a card to pay with");
            }
            Map<String, Object> order = st.orders.computeIfAbsent((String) detail.get("order_id"), k -> new ConcurrentHashMap<>());
            order.put("payRequested", Boolean.TRUE);
            st.driver.put(LAST_PAY + token, detail.get("order_id"));
            return ok(null);
        });
        s.route("/finpay/verify/payQuery", (r, st) -> {
            Object orderId = empty(r.param("token")) ? null : st.driver.get(LAST_PAY + r.param("token"));
            if (orderId == null) {
                return errno(1001, "no payment");
            }
            Object result = st.orders.get(orderId).get("payResult");
            if ("FAIL".equals(result)) {
                return errno(607, "The card's balance is not enough");
            }
            return ok(map("status", "SUCCESS".equals(result) ? 1 : 2));
        });
    }

    /** A test's own call: the user of token has this card (status 1 usable, 2 to be signed). */
    public static void addCard(BackendStandIn s, String token, String cardId, String name, int status) {
        list(s.state, CARDS + token).add(map("card_id", cardId, "card_name", name, "card_type", 1, "card_status", status));
    }

    /** A test's own call: the user of token has this coupon, taking cents off. */
    public static void addCoupon(BackendStandIn s, String token, String couponId, String title, long cents) {
        list(s.state, COUPONS + token).add(map("unique_id", couponId, "title", title, "cents", cents,
                "amount_text", String.format("-%.2f", cents / 100.0), "status", "1"));
    }

    /** Whether the user of token has a FinPay card. */
    static boolean hasCard(BackendStandIn.State st, String token) {
        return token != null && !list(st, CARDS + token).isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(BackendStandIn.State st, String key) {
        return (List<Map<String, Object>>) st.driver.computeIfAbsent(key, k -> new CopyOnWriteArrayList<Map<String, Object>>());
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
