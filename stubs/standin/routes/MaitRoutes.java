/*
 * Stand-in for the dynamic-module SDK's servers. The telemetry server (stat) takes each stat event
 * posted to it, keeps it in state.driver "mait_stats" (a list) as it came (e, ot, pn, ua, url,
 * attrs), and acknowledges it. The module-URL service (getPublicUrls.node) answers, for the module
 * package names asked for (urls, a JSON list), their download URLs on this server in the same
 * order (msg), as packages?file=&lt;channel&gt;/&lt;name&gt;, and serves there the package that a run or
 * test published in state.driver "mait_packages" (a map of "&lt;channel&gt;/&lt;name&gt;" to its zip bytes);
 * a package that was not published is not found (404).
 */
package standin.routes;

import standin.BackendStandIn;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MaitRoutes {
    private MaitRoutes() {
    }

    @SuppressWarnings("unchecked")
    public static void register(BackendStandIn server) {
        server.route("/stat", (req, state) -> {
            ((List<Object>) state.driver.computeIfAbsent("mait_stats", k -> new CopyOnWriteArrayList<>()))
                    .add(new LinkedHashMap<String, Object>(req.params));
            return DriverRoutes.error(0, "ok");
        });
        server.route("/packages", (req, state) -> {
            Object zip = ((Map<String, Object>) state.driver.getOrDefault("mait_packages", Map.of())).get(req.param("file"));
            if (zip == null) {
                throw new BackendStandIn.Refused(404);
            }
            return zip;
        });
        server.route("getPublicUrls.node", (req, state) -> {
            List<String> urls = new ArrayList<>();
            for (String name : new Gson().fromJson(req.param("urls"), String[].class)) {
                urls.add(server.url() + "/packages?file=" + req.param("channel") + "/" + name);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("msg", urls);
            return out;
        });
    }
}
