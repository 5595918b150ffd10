/*
 * Stand-in for the backend's listen-mode settings paths (read and save). The server keeps the
 * driver's last saved settings in state.driver "listen_mode" (JSON); before any save it answers the
 * settings every driver starts with. state.driver "grab_mode" true makes a save fail with 22222 (the
 * account was moved to grab mode); state.driver "dest_hook" (a String) holds a save that sets a
 * destination behind that notice until the driver accepts it (autorun 1).
 */
package standin.routes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import standin.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ModeSettingsRoutes {
    static final int GRAB_MODE = 22222;
    static final int HOOK = 22300;

    private ModeSettingsRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("dGetListenMode/index", (req, state) -> reply(0, "ok", settings(state)));
        server.route("dSetListenMode/index", (req, state) -> {
            if (Boolean.TRUE.equals(state.driver.get("grab_mode"))) {
                return reply(GRAB_MODE, "Your account takes orders in grab mode", null);
            }
            String json = req.param("listen_mode");
            Map<String, Object> wanted = json == null || json.equals("null") ? null
                    : new Gson().<Map<String, Object>>fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
            if (wanted == null) {
                return reply(1, "No settings to save", null);
            }
            Object hook = state.driver.get("dest_hook");
            if (hook != null && !"1".equals(req.param("autorun")) && hasDest(wanted)) {
                Map<String, Object> button = new LinkedHashMap<>();
                button.put("type", 1);
                button.put("text", "Accept");
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("message", hook);
                info.put("buttons", List.of(button));
                Map<String, Object> intercept = new LinkedHashMap<>();
                intercept.put("intercept", 1);
                intercept.put("hook_info", info);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("intercept_data", intercept);
                return reply(HOOK, "Confirm the destination first", data);
            }
            state.driver.put("listen_mode", new Gson().toJson(wanted));
            return reply(0, "ok", wanted);
        });
    }

    @SuppressWarnings("unchecked")
    private static boolean hasDest(Map<String, Object> settings) {
        Object real = settings.get("real_order");
        Object items = real instanceof Map ? ((Map<String, Object>) real).get("items") : null;
        Object dest = items instanceof Map ? ((Map<String, Object>) items).get("real_dest") : null;
        Object box = dest instanceof Map ? ((Map<String, Object>) dest).get("dest_set_box_data") : null;
        return box instanceof Map && ((Map<String, Object>) box).get("addr_info") != null;
    }

    private static Object settings(BackendStandIn.State state) {
        Object saved = state.driver.get("listen_mode");
        if (saved != null) {
            return new Gson().fromJson((String) saved, Map.class);
        }
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("auto_grab_flag", 0);
        other.put("receive_level_type", 1 << 28);
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("button_list", List.of(toggle("Airport orders", 1), toggle("Long-distance orders", 0)));
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("title", "Order filter");
        filter.put("setting_items", items);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("other_data", other);
        data.put("fiter_order", filter);
        return data;
    }

    private static Map<String, Object> toggle(String title, int selected) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("selected", selected);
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
