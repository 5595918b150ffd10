/*
 * Stand-in for the backend's paths of the other modules: the toggle server (apollo/toggles),
 * which answers the toggles kept for the driver in state.driver "toggles" (a map of toggle name to
 * {allow, params}); a toggle not kept there is not sent, so it reads as off. The upgrade server
 * (upgrade/init, upgrade/check, upgrade/apk), which offers the release kept in state.driver
 * "upgrade" (version_code, version_name, title, content, force_update, task_id, version_id, and the
 * check interval and grey mode) to an app whose version_code is lower; the package it serves is
 * made from that release's fields, and the check's MD5 and size are those of the same bytes.
 */
package standin.routes;

import standin.BackendStandIn;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
        server.route("upgrade/init", (req, state) -> {
            Map<?, ?> release = release(state);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("interval", release.get("interval") == null ? 0 : release.get("interval"));
            data.put("grey_mode", release.get("grey_mode") == null ? 0 : release.get("grey_mode"));
            return reply(0, "ok", data);
        });
        server.route("upgrade/check", (req, state) -> {
            Map<?, ?> release = release(state);
            Map<String, Object> data = new LinkedHashMap<>();
            long latest = release.get("version_code") == null ? 0 : ((Number) release.get("version_code")).longValue();
            if (latest <= req.longParam("version_code", 0)) {
                data.put("has_update", 0);
                return reply(0, "ok", data);
            }
            byte[] apk = apk(release);
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
            for (Map.Entry<?, ?> e : release.entrySet()) {
                data.put(String.valueOf(e.getKey()), e.getValue());
            }
            data.put("has_update", 1);
            data.put("download_url", "http://" + req.headers.get("host") + "/upgrade/apk?version_code=" + latest);
            data.put("apk_md5", md5);
            data.put("file_size", apk.length);
            data.put("file_key", md5);
            data.put("file_name", "driver-" + release.get("version_name") + ".apk");
            data.put("file_path", "/upgrade/apk");
            return reply(0, "ok", data);
        });
        server.route("upgrade/apk", (req, state) -> new String(apk(release(state)), StandardCharsets.UTF_8));
    }

    private static Map<?, ?> release(BackendStandIn.State state) {
        Object kept = state.driver.get("upgrade");
        return kept instanceof Map ? (Map<?, ?>) kept : new LinkedHashMap<>();
    }

    /** The package of a release: it stands for the APK, as bytes made from the release's fields. */
    private static byte[] apk(Map<?, ?> release) {
        return ("APK " + release.get("version_name") + " " + release.get("version_code")).getBytes(StandardCharsets.UTF_8);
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
