/*
 * Stand-in for the backend's order selector path: the list of broadcast orders a driver may pick
 * from, computed from the server's state. The grab goes to the broadcast strive path
 * (SdkBizRoutes). state.driver "selector_open_at" (seconds) later than now closes the selector
 * until then; a driver who is not online is refused the list.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderSelectorRoutes {
    /** errno: the selector is closed now / the driver must go online first. */
    static final int DISALLOW = 15200;
    static final int START_OFF_INTERCEPT = 15201;
    static final int PAGE_SIZE = 10;

    private OrderSelectorRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("dGetSelectableOrders/index", (req, state) -> {
            Object openAt = state.driver.get("selector_open_at");
            if (openAt != null && ((Number) openAt).longValue() > System.currentTimeMillis() / 1000) {
                Map<String, Object> header = new LinkedHashMap<>();
                header.put("time", ((Number) openAt).longValue());
                Map<String, Object> disable = new LinkedHashMap<>();
                disable.put("status", 1);
                disable.put("disallow_msg", "The order list is closed now");
                disable.put("header_info", header);
                return reply(DISALLOW, "closed", single("disable_info", disable));
            }
            if (!state.online) {
                Map<String, Object> online = new LinkedHashMap<>();
                online.put("errno", START_OFF_INTERCEPT);
                online.put("errmsg", "Go online to take orders");
                return reply(START_OFF_INTERCEPT, "offline", single("online_status_response", online));
            }
            List<Map<String, Object>> waiting = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : state.orders.entrySet()) {
                if (Integer.valueOf(0).equals(e.getValue().get("status"))) {
                    Map<String, Object> order = new LinkedHashMap<>(e.getValue());
                    order.put("oid", e.getKey());
                    waiting.add(order);
                }
            }
            // sort type 1: nearest pick-up first; otherwise the server's order (sort_index)
            String key = "1".equals(req.param("sort_type")) ? "distance" : "sort_index";
            waiting.sort(Comparator.comparingDouble(o -> o.get(key) instanceof Number ? ((Number) o.get(key)).doubleValue() : 0));
            int page = (int) Math.max(1, req.longParam("page", 1));
            int from = Math.min(waiting.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(waiting.size(), from + PAGE_SIZE);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("orders", waiting.subList(from, to));
            info.put("has_more", to < waiting.size());
            info.put("extra_info", single("count", waiting.size()));
            return reply(0, "ok", single("order_info", info));
        });
    }

    private static Map<String, Object> single(String name, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(name, value);
        return m;
    }

    private static Map<String, Object> reply(int errno, String errmsg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errno", errno);
        out.put("errmsg", errmsg);
        out.put("data", data);
        return out;
    }
}
