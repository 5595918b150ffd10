/*
 * Stand-in for the pay servers (billing is not rebuilt): the paths the pay modules call, answered
 * from the request and the state the server keeps. Every payment and contract stays unpaid/unopened;
 * only a test's own call may set otherwise, through setPayResult / setContractOpen.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayRoutes {
    private static final String PAY_RESULT = "payResult";
    private static final String CONTRACT_OPEN = "hebeContractOpen";
    private static final String IDENTITY = "channelIdentity";

    private PayRoutes() {
    }

    public static void register(BackendStandIn s) {
        // Hebe pay SDK (com.garmetro.finance.hebe.net.ContractApi)
        s.route("hebe/contract/status", (r, st) -> ok(map("openStatus",
                "1".equals(st.driver.get(CONTRACT_OPEN)) ? "1" : "0")));
        s.route("hebe/contract/sign", (r, st) -> ok(null));
        s.route("hebe/order/query", (r, st) -> hasOrder(r) ? ok(map("orderId", r.param("orderId"), "sourceScene", "hebe"))
                : fail(1, "no order"));
        s.route("hebe/order/pay", (r, st) -> {
            if (!hasOrder(r)) {
                return fail(1, "no order");
            }
            Map<String, Object> order = order(st, r.param("orderId"));
            order.put("payRequested", Boolean.TRUE);
            order.putIfAbsent(PAY_RESULT, "PROCESSING");
            return ok(null);
        });
        s.route("hebe/order/payResult", (r, st) -> {
            Map<String, Object> order = hasOrder(r) ? st.orders.get(r.param("orderId")) : null;
            if (order == null || order.get("payRequested") == null) {
                return fail(2, "order not paid");
            }
            return ok(map("payResultEnum", order.get(PAY_RESULT)));
        });
        s.route("hebe/identity/verify", (r, st) -> {
            String name = r.param("name");
            String idNo = r.param("idNo");
            boolean valid = name != null && !name.trim().isEmpty() && idNo != null && idNo.matches("\\d{17}[\\dXx]");
            return valid ? ok(null) : fail(3, "identity not matched");
        });

        // UniversalPay channel verification (com.kf.universal.auth.api.verify.VerifyApi)
        s.route("/v2/channel/list", (r, st) -> {
            if (empty(r.param("token"))) {
                return errno(101, "not signed in");
            }
            Map<String, Object> m = errno(0, "");
            m.put("title", "Verify a pay channel");
            m.put("default_channel", 127);
            m.put("pay_methods", java.util.Collections.singletonList(map("title", "Online pay",
                    "btn_msg", "Verify", "desc", "Verify the account you pay with",
                    "channel_list", java.util.Arrays.asList(
                            map("channel_id", 127, "channel_name", "WeChat Pay", "icon", ""),
                            map("channel_id", 128, "channel_name", "Alipay", "icon", "")))));
            return m;
        });
        s.route("/channel/bind", (r, st) -> {
            if (!"128".equals(r.param("channel_id"))) {
                return errno(1, "channel cannot be bound");
            }
            Map<String, Object> m = errno(0, "");
            m.put("bind_url", "alipays://platformapi/startapp?appId=bind&product=" + r.param("unifiedProductId"));
            return m;
        });
        s.route("/channel/identity/verify", (r, st) -> identity(r, st));
        s.route("/v2/channel/identity/verify", (r, st) -> identity(r, st));
        s.route("/oauth2/code2UnionId", (r, st) -> {
            if (empty(r.param("code"))) {
                return errno(1, "no code");
            }
            Map<String, Object> m = errno(0, "");
            m.put("data", map("openid", "openid-" + r.param("code")));
            return m;
        });
    }

    /** A test's own call: the user's account on the channel counts as the signed-in user's own. */
    public static void setIdentityBound(BackendStandIn s, int channelId, boolean bound) {
        s.state.driver.put(IDENTITY + channelId, bound ? "1" : "0");
    }

    private static Map<String, Object> identity(BackendStandIn.Request r, BackendStandIn.State st) {
        String channel = r.param("channel_id");
        if (empty(channel)) {
            return errno(1, "no channel");
        }
        Map<String, Object> m = errno(0, "");
        m.put("identity_exist", "1".equals(st.driver.get(IDENTITY + channel)) ? 1 : 0);
        return m;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty() || "null".equals(v);
    }

    private static Map<String, Object> errno(int no, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", no);
        m.put("errmsg", msg);
        return m;
    }

    /** A test's own call: the pay result the server reports for the order (e.g. "SUCCESS", "FAIL"). */
    public static void setPayResult(BackendStandIn s, String orderId, String result) {
        order(s.state, orderId).put(PAY_RESULT, result);
    }

    /** A test's own call: the user's auto-pay contract counts as open. */
    public static void setContractOpen(BackendStandIn s, boolean open) {
        s.state.driver.put(CONTRACT_OPEN, open ? "1" : "0");
    }

    private static boolean hasOrder(BackendStandIn.Request r) {
        String id = r.param("orderId");
        return id != null && !id.isEmpty();
    }

    private static Map<String, Object> order(BackendStandIn.State st, String orderId) {
        return st.orders.computeIfAbsent(orderId, k -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", 0);
        m.put("errorMsg", "");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMsg", msg);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
