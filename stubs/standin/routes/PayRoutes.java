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
