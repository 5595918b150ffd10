/*
 * Stand-in for the backend's paths of the in-trip recording: the share link of a trip, and the
 * upload of a recording. The link is made from the order id on this server's own address; an order
 * id that is empty, or names an order the server keeps as ended (status 5 or over), gets errno 1.
 * An upload is taken when its body is a WAV file (RIFF/WAVE header), else refused with errno 101.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RecordRoutes {
    private RecordRoutes() {
    }

    public static final String UPLOAD_PATH = "dUploadRecord/index";

    public static void register(BackendStandIn server) {
        server.route(UPLOAD_PATH, (req, state) -> {
            // the body is read as text: the header's length bytes may not keep their width
            boolean wav = req.body.startsWith("RIFF") && req.body.substring(0, Math.min(16, req.body.length())).contains("WAVE");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("errno", wav ? 0 : 101);
            reply.put("errmsg", wav ? "ok" : "not a WAV recording");
            return reply;
        });
        server.route("dTripShare/index", (req, state) -> {
            String oid = req.params.getOrDefault("oid", "");
            Map<String, Object> order = state.orders.get(oid);
            Object status = order == null ? null : order.get("status");
            if (oid.isEmpty() || (status instanceof Number && ((Number) status).intValue() >= 5)) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("errno", 1);
                reply.put("errmsg", "no trip to share");
                return reply;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "My trip");
            data.put("content", "Follow my trip " + oid);
            data.put("url", server.url() + "/share/trip/" + oid);
            return HomeRoutes.ok(data);
        });
    }
}
