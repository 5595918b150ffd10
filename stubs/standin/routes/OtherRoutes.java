/*
 * Stand-in for the backend's paths of the other modules: the toggle server (apollo/toggles),
 * which answers the toggles kept for the driver in state.driver "toggles" (a map of toggle name to
 * {allow, params}); a toggle not kept there is not sent, so it reads as off.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OtherRoutes {
    private OtherRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("apollo/toggles", (req, state) -> {
            List<Map<String, Object>> toggles = new ArrayList<>();
            Object kept = state.driver.get("toggles");
            if (kept instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) kept).entrySet()) {
                    Map<?, ?> value = (Map<?, ?>) e.getValue();
                    Map<String, Object> toggle = new LinkedHashMap<>();
                    toggle.put("name", String.valueOf(e.getKey()));
                    toggle.put("allow", Boolean.TRUE.equals(value.get("allow")) ? 1 : 0);
                    toggle.put("params", value.get("params") == null ? new LinkedHashMap<>() : value.get("params"));
                    toggles.add(toggle);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("toggles", toggles);
            return reply(0, "ok", data);
        });
    }

    static Map<String, Object> reply(int errno, String errmsg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errno", errno);
        out.put("errmsg", errmsg);
        if (data != null) {
            out.put("data", data);
        }
        return out;
    }
}
