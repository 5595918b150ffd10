/*
 * Stand-in for the risk gateway of the identity checks (face-auth query and sign, the GreatWall
 * scene start, the safety SDKs' event log, the licence pages' rule check and read data): replies
 * computed from the request and the state kept here. A device counts as face-signed once it has
 * called sign; a scene needs the components a run or test put under "greatwall.pending.<scene>"
 * in the driver state, none otherwise. A component's init data names the component and the scene,
 * with the page texts a run or test put under "greatwall.busiMsg.<name>" (its name as title otherwise);
 * the gateway is busy for it as many times as a run or test put under "greatwall.busy.<name>" and
 * refuses it when "greatwall.refused.<name>" is set. A VIN is read again only as the VIN a run or
 * test put under "god.reread.<vin>"; a licence photo is read as the "key=value;..." text it
 * carries (a VIN, brand and series), and one without a VIN reads as nothing. A car brand passes the admission rule unless a run or test
 * put a refusal code under "god.x1rule.<brandId>"; read data comes only for a known VIN.
 * A face compare passes a face whose score reaches 0.8 for a token that is neither blank nor put
 * under "face.revoked.<token>" by a run or test. A capture upload is stored when it carries a
 * file. A face appeal with a token, a wrapped key and a photo is handed in, unless a run or test
 * put the refused form keys under "appeal.refused.<token>". An eID session id is given for a
 * token that is not blank; its card's guide names the backup cards a run or test put under
 * "eid.backup.<card>" (none otherwise) and the failures before they are offered ("eid.retryLimit",
 * 1 otherwise); a read is recorded under a known session, as "eid.record.<session>".
 */
package standin.routes;

import standin.BackendStandIn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VerifyRoutes {
    private static final String SIGNED = "faceAuthSigned.";
    private static final String PENDING = "greatwall.pending.";
    private static final String RULE = "god.x1rule.";
    private static final String BUSY = "greatwall.busy.";
    private static final String REREAD = "god.reread.";
    private static final String COMP_REFUSED = "greatwall.refused.";
    private static final String APPEAL_REFUSED = "appeal.refused.";
    private static final String EID_SESSION = "eid.session.";
    private static final Gson GSON = new Gson();

    private VerifyRoutes() {
    }

    public static void register(BackendStandIn s) {
        s.route("common/dd_face_auth_sign", (r, st) -> {
            String device = device(r);
            if (device == null) {
                return envelope(400, "missing extra");
            }
            st.driver.put(SIGNED + device, Boolean.TRUE);
            return envelope(200, "signed");
        });
        s.route("common/dd_face_auth_query_unsigned", (r, st) -> {
            String device = device(r);
            if (device == null) {
                return envelope(400, "missing extra");
            }
            return envelope(200, st.driver.containsKey(SIGNED + device) ? "signed" : "unsigned");
        });
        s.route("common/dd_greatwall_start_scene", (r, st) -> {
            String scene = r.param("scene");
            Object pending = scene == null ? null : st.driver.get(PENDING + scene);
            Map<String, Object> out = new LinkedHashMap<>();
            if (pending instanceof List && !((List<?>) pending).isEmpty()) {
                out.put("code", 100001);
                out.put("message", "components required");
                out.put("compList", pending);
            } else {
                out.put("code", 100000);
                out.put("message", "passed");
            }
            return out;
        });
        s.route("common/dd_greatwall_init_component", (r, st) -> {
            String comp = r.param("compName");
            if (comp == null) {
                return safety(100004, "compName missing", null);
            }
            Object busy = st.driver.get(BUSY + comp);
            if (busy instanceof Number && ((Number) busy).intValue() > 0) {
                st.driver.put(BUSY + comp, ((Number) busy).intValue() - 1);
                return safety(100002, "busy", null);
            }
            if (st.driver.containsKey(COMP_REFUSED + comp)) {
                return safety(100001, "refused", null);
            }
            Map<String, Object> out = safety(100000, "ok", null);
            Map<String, Object> data = data(out);
            Object busiMsg = st.driver.get("greatwall.busiMsg." + comp);
            data.put("busiMsg", busiMsg != null ? busiMsg
                    : java.util.Collections.singletonMap("title", java.util.Collections.singletonList(comp)));
            Map<String, Object> compParams = new LinkedHashMap<>();
            compParams.put("scene", r.param("scene"));
            compParams.put("compName", comp);
            data.put("compParams", compParams);
            return out;
        });
        s.route("common/dd_god_x1_rule_check", (r, st) -> {
            String brand = r.param("brandId");
            if (brand == null || r.param("seriesId") == null) {
                return safety(100004, "brand or series missing", null);
            }
            Object refusal = st.driver.get(RULE + brand);
            if (refusal == null) {
                return safety(100000, "passed", new LinkedHashMap<>());
            }
            Map<String, Object> verdict = new LinkedHashMap<>();
            verdict.put("title", "Brand " + brand);
            verdict.put("body", "Series " + r.param("seriesId") + " is not admitted");
            verdict.put("rentCarUrl", "https://rent.example/?brand=" + brand);
            return safety(((Number) refusal).intValue(), "refused", verdict);
        });
        s.route("common/dd_god_reget_vin", (r, st) -> {
            String vin = r.param("vin");
            if (vin == null || vin.isEmpty()) {
                return safety(100004, "vin missing", null);
            }
            Object reread = st.driver.get(REREAD + vin);
            if (reread == null) {
                return safety(100005, "no clearer read", null);
            }
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("vin", String.valueOf(reread));
            return safety(100000, "ok", read);
        });
        s.route("common/dd_god_upload", (r, st) -> {
            String image = r.param("image");
            if (image == null || image.isEmpty()) {
                return safety(100004, "image missing", null);
            }
            Map<String, Object> read = new LinkedHashMap<>();
            for (String pair : new String(java.util.Base64.getDecoder().decode(image), "UTF-8").split(";")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    read.put(kv[0].trim(), kv[1].trim());
                }
            }
            if (!read.containsKey("vin")) {
                return safety(100005, "nothing read", null);
            }
            return safety(100000, "ok", read);
        });
        s.route("common/dd_god_get_ocr_info", (r, st) -> {
            String vin = r.param("vin");
            if (vin == null || vin.isEmpty()) {
                return safety(100004, "vin missing", null);
            }
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("vin", vin);
            read.put("cardName", r.param("cardName"));
            return safety(100000, "ok", read);
        });
        s.route("common/dd_face_compare", (r, st) -> {
            String token = r.param("token");
            int code;
            if (token == null || token.isEmpty() || st.driver.containsKey("face.revoked." + token)) {
                code = 100401;
            } else if (r.param("score") == null || Float.parseFloat(r.param("score")) < 0.8f) {
                code = 100002;
            } else {
                code = 100000;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", code);
            data.put("requestId", r.param("sessionId") + "-" + r.param("bizCode"));
            Map<String, Object> out = envelope(200, "ok");
            out.put("data", data);
            return out;
        });
        s.route("common/dd_onesdk_upload", (r, st) -> {
            if (r.body == null || r.body.isEmpty()) {
                return safety(100004, "file missing", null);
            }
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put("type", r.param("type"));
            stored.put("size", r.body.length());
            stored.put("sessionId", r.param("sessionId"));
            return safety(100000, "ok", stored);
        });
        s.route("common/dd_face_appeal_submit", (r, st) -> {
            String token = formField(r.body, "token");
            if (token == null || token.isEmpty() || formField(r.body, "sc") == null
                    || !r.body.contains("name=\"bareHeadPhoto\"")) {
                return safety(100004, "token, key or photo missing", null);
            }
            Object refused = st.driver.get(APPEAL_REFUSED + token);
            if (refused instanceof List) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("highlightKeys", refused);
                return safety(100001, "Refused: " + String.join(", ", (List<String>) refused), result);
            }
            st.driver.put("appeal.submitted." + token, Boolean.TRUE);
            return safety(100000, "handed in", null);
        });
        s.route("common/dd_eid_apply_sessionid", (r, st) -> {
            String token = r.param("token");
            if (token == null || token.isEmpty()) {
                return safety(100401, "token invalid", null);
            }
            String session = "eid-" + token + "-" + st.driver.merge("eid.sessions", 1, (a, b) -> ((Integer) a) + 1);
            st.driver.put(EID_SESSION + session, String.valueOf(r.param("cardName")));
            Map<String, Object> out = safety(100000, "ok", null);
            data(out).put("sessionId", session);
            return out;
        });
        s.route("common/dd_eid_guide", (r, st) -> {
            Object card = st.driver.get(EID_SESSION + r.param("sessionId"));
            if (card == null || !card.equals(r.param("cardName"))) {
                return safety(100004, "no such session", null);
            }
            Map<String, Object> color = new LinkedHashMap<>();
            color.put("themeColor", "#FF6435");
            color.put("gradientStartColor", "#FF8A3D");
            color.put("gradientEndColor", "#FF6435");
            Map<String, Object> guide = new LinkedHashMap<>();
            guide.put("cardName", card);
            guide.put("cardImgDesc", "Read the ID card of " + card);
            guide.put("hintWritingTitle", "Hold the card to the back of the phone");
            guide.put("hintWriting", "Keep it still until the read ends");
            guide.put("backupCard", st.driver.getOrDefault("eid.backup." + card, java.util.Collections.emptyList()));
            guide.put("viewColor", color);
            Map<String, Object> out = safety(100000, "ok", null);
            data(out).put("card", guide);
            data(out).put("retryLimit", st.driver.getOrDefault("eid.retryLimit", 1));
            return out;
        });
        s.route("common/dd_eid_record", (r, st) -> {
            String reqId = r.param("reqId");
            if (!st.driver.containsKey(EID_SESSION + r.param("sessionId")) || reqId == null || reqId.isEmpty()) {
                return safety(100004, "session or request id missing", null);
            }
            st.driver.put("eid.record." + r.param("sessionId"), reqId);
            return safety(100000, "recorded", null);
        });
        s.route("common/dd_sdk_log", (r, st) -> {
            List<Object> events = GSON.fromJson(r.body, new TypeToken<List<Object>>() { }.getType());
            st.driver.merge("sdkLogEvents", events == null ? 0 : events.size(),
                    (a, b) -> ((Integer) a) + ((Integer) b));
            return envelope(200, "ok");
        });
    }

    /** A text field of a multipart form body, or null when the body has none of that name. */
    private static String formField(String body, String name) {
        if (body == null) {
            return null;
        }
        String head = "name=\"" + name + "\"";
        int at = body.indexOf(head);
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n", start + 4);
        return end < 0 ? null : body.substring(start + 4, end);
    }

    /** The device model the request's extra names, or null without one. */
    private static String device(BackendStandIn.Request r) {
        String extra = r.param("extra");
        if (extra == null) {
            return null;
        }
        Map<String, Object> map = GSON.fromJson(extra, new TypeToken<Map<String, Object>>() { }.getType());
        Object model = map == null ? null : map.get("model");
        return model == null ? null : String.valueOf(model);
    }

    /** The gateway's envelope around a service answer with its code and message only. */
    /** The gateway's envelope around a service answer: data {code, message, result}. */
    private static Map<String, Object> safety(int code, String message, Object result) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("message", message);
        if (result != null) {
            data.put("result", result);
        }
        Map<String, Object> out = envelope(200, "ok");
        out.put("data", data);
        return out;
    }

    /** The data of a gateway answer, to add its own fields to. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> out) {
        return (Map<String, Object>) out.get("data");
    }

    private static Map<String, Object> envelope(int apiCode, String apiMsg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("apiCode", apiCode);
        out.put("apiMsg", apiMsg);
        return out;
    }
}
