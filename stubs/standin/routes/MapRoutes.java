/*
 * Stand-in for the map area's servers: the POI server (recommendations, text search, POI
 * detail, reverse geocoding and the users' common addresses), the common host's city list and the
 * navigation settings server (protobuf). Replies are computed from the request and a small table
 * of places and cities the server holds; a place is in the city of its table id and in the city
 * the driver's city server (SdkFoundRoutes) names for its position. The common addresses are kept
 * per user id and the navigation settings per driver id in the server's state.
 */
package standin.routes;

import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.squareup.wire.Wire;

import standin.BackendStandIn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MapRoutes {
    /** The city list's data version. */
    public static final int CITY_VERSION = 3;

    /** The places the POI server knows: id, name, address, lat, lng, city id, city name. */
    private static final Object[][] PLACES = {
            {"p1", "Central Station", "1 Station Road", 39.9042, 116.4074, 1, "Beijing"},
            {"p2", "City Airport T2", "Airport Expressway", 40.0799, 116.6031, 1, "Beijing"},
            {"p3", "Central Park", "8 Park Avenue", 39.9163, 116.3972, 1, "Beijing"},
            {"p4", "Harbour Mall", "22 Harbour Street", 31.2304, 121.4737, 4, "Shanghai"},
            {"p5", "Station Square", "3 Station Road", 39.9050, 116.4080, 1, "Beijing"},
    };

    /** The cities: id, name, spell, letter, lat, lng, foreign (1), open (1). */
    private static final Object[][] CITIES = {
            {1, "Beijing", "beijing", "B", 39.9042, 116.4074, 0, 1},
            {4, "Shanghai", "shanghai", "S", 31.2304, 121.4737, 0, 1},
            {33, "Hong Kong", "hongkong", "H", 22.3193, 114.1694, 1, 1},
            {40, "Sanya", "sanya", "S", 18.2528, 109.5119, 0, 0},
    };

    private MapRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("/common/v1/citylist", (req, state) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("errno", 0);
            out.put("version", CITY_VERSION);
            // A client that already holds this version gets no groups.
            if (req.longParam("getcity_version", 0) == CITY_VERSION) {
                out.put("groups", new ArrayList<>());
                return out;
            }
            Map<String, List<Map<String, Object>>> groups = new java.util.TreeMap<>();
            for (Object[] c : CITIES) {
                Map<String, Object> city = new LinkedHashMap<>();
                city.put("cityId", c[0]);
                city.put("name", c[1]);
                city.put("spell", c[2]);
                city.put("lat", c[4]);
                city.put("lng", c[5]);
                city.put("is_foreign", c[6]);
                city.put("is_open", c[7]);
                groups.computeIfAbsent((String) c[3], k -> new ArrayList<>()).add(city);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            groups.forEach((name, cities) -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", name);
                g.put("cities", cities);
                list.add(g);
            });
            out.put("groups", list);
            return out;
        });
        server.route("/poiservice/v1/recommend", (req, state) -> {
            double lat = Double.parseDouble(req.params.getOrDefault("select_lat", req.params.getOrDefault("user_loc_lat", "0")));
            double lng = Double.parseDouble(req.params.getOrDefault("select_lng", req.params.getOrDefault("user_loc_lng", "0")));
            int cityId = (int) req.longParam("city_id", -1);
            List<Object[]> places = new ArrayList<>();
            for (Object[] p : PLACES) {
                if (cityId < 1 || cityId == (int) p[5] || cityId == SdkFoundRoutes.cityOf((double) p[3], (double) p[4])) {
                    places.add(p);
                }
            }
            places.sort(Comparator.comparingDouble(p -> distance(lat, lng, (double) p[3], (double) p[4])));
            Map<String, Object> out = recSug(req, "rec");
            List<Map<String, Object>> rec = new ArrayList<>();
            for (Object[] p : places.subList(0, Math.min(3, places.size()))) {
                rec.add(poi(p, lat, lng));
            }
            out.put("rec_poi_list", rec);
            Map<String, Map<String, Object>> common = commonOf(state, req.param("uid"));
            if (common.get("3") != null) {
                out.put("home_poi", toPoi(common.get("3")));
            }
            if (common.get("4") != null) {
                out.put("company_poi", toPoi(common.get("4")));
            }
            return out;
        });
        server.route("/poiservice/v1/textsearch", (req, state) -> {
            String query = req.params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            double lat = Double.parseDouble(req.params.getOrDefault("user_loc_lat", "0"));
            double lng = Double.parseDouble(req.params.getOrDefault("user_loc_lng", "0"));
            Map<String, Object> out = recSug(req, "sug");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Object[] p : PLACES) {
                if (!query.isEmpty() && (((String) p[1]).toLowerCase(Locale.ROOT).contains(query)
                        || ((String) p[2]).toLowerCase(Locale.ROOT).contains(query))) {
                    result.add(poi(p, lat, lng));
                }
            }
            out.put("result", result);
            out.put("rec_poi_list", result);
            if (state.driver.get("sug_tips") != null) {
                out.put("tips_info", state.driver.get("sug_tips"));
            }
            return out;
        });
        server.route("/poiservice/v1/poidetail", (req, state) -> {
            Map<String, Object> out = recSug(req, "detail");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Object[] p : PLACES) {
                if (p[0].equals(req.param("poi_id"))) {
                    result.add(poi(p, 0, 0));
                }
            }
            out.put("result", result);
            return out;
        });
        server.route("/poiservice/v1/reversegeo", (req, state) -> {
            double lat = Double.parseDouble(req.params.getOrDefault("lat", "0"));
            double lng = Double.parseDouble(req.params.getOrDefault("lng", "0"));
            Object[] nearest = PLACES[0];
            for (Object[] p : PLACES) {
                if (distance(lat, lng, (double) p[3], (double) p[4]) < distance(lat, lng, (double) nearest[3], (double) nearest[4])) {
                    nearest = p;
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("errno", 0);
            out.put("countryId", 86);
            out.put("countryCode", "CN");
            List<Map<String, Object>> result = new ArrayList<>();
            result.add(poi(nearest, lat, lng));
            out.put("result", result);
            return out;
        });
        server.route("/navi-conf/v1/fetch", (req, state) -> naviConf(req, state, false));
        server.route("/navi-conf/v1/update", (req, state) -> naviConf(req, state, true));
        server.route("/poiservice/v1/commonaddress/list", (req, state) -> common(state, req.param("uid")));
        server.route("/poiservice/v1/commonaddress/add", (req, state) -> {
            String type = req.params.getOrDefault("type", "0");
            if (!"3".equals(type) && !"4".equals(type)) {
                Map<String, Object> err = new LinkedHashMap<>();
                err.put("errno", 1);
                err.put("errmsg", "type must be 3 or 4");
                return err;
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("name", "3".equals(type) ? "Home" : "Company");
            a.put("type", Integer.parseInt(type));
            a.put("poi_id", req.param("poi_id"));
            a.put("displayName", req.param("displayname"));
            a.put("address", req.param("address"));
            a.put("latitude", Double.parseDouble(req.params.getOrDefault("lat", "0")));
            a.put("longitude", Double.parseDouble(req.params.getOrDefault("lng", "0")));
            a.put("cityId", (int) req.longParam("poi_city_id", -1));
            a.put("cityName", req.param("poi_city_name"));
            commonOf(state, req.param("uid")).put(type, a);
            return common(state, req.param("uid"));
        });
        server.route("/poiservice/v1/commonaddress/delete", (req, state) -> {
            String name = req.params.getOrDefault("name", "");
            commonOf(state, req.param("uid")).values().removeIf(a -> name.equals(a.get("name")));
            return common(state, req.param("uid"));
        });
    }

    /**
     * The navigation settings server: an update keeps the driver's settings sent under the next
     * version and answers that version; a fetch answers the kept settings and version (0 when none
     * are kept). Refused while a run or test sets "navi_conf_refused".
     */
    private static byte[] naviConf(BackendStandIn.Request req, BackendStandIn.State state, boolean update)
            throws IOException, BackendStandIn.Refused {
        if (state.driver.containsKey("navi_conf_refused")) {
            throw new BackendStandIn.Refused(500);
        }
        Request sent = new Wire().parseFrom(req.bytes, Request.class);
        String key = "navi_conf_" + sent.driverId;
        Response kept = (Response) state.driver.getOrDefault(key, new Response(null, null, 0L, null));
        if (!update) {
            return kept.toByteArray();
        }
        Response next = new Response(null, null, kept.confVersion + 1, sent.confInfo);
        state.driver.put(key, next);
        return new Response(null, null, next.confVersion, null).toByteArray();
    }

    /** The common addresses kept for a user. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> commonOf(BackendStandIn.State state, String uid) {
        Map<String, Map<String, Map<String, Object>>> all = (Map<String, Map<String, Map<String, Object>>>)
                state.driver.computeIfAbsent("poi_common_addresses", k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(uid == null ? "" : uid, k -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> common(BackendStandIn.State state, String uid) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errno", 0);
        List<Map<String, Object>> list = new ArrayList<>(commonOf(state, uid).values());
        list.sort(Comparator.comparing(a -> String.valueOf(a.get("type"))));
        out.put("commonAddresses", list);
        return out;
    }

    private static Map<String, Object> recSug(BackendStandIn.Request req, String kind) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errno", 0);
        out.put("search_id", kind + "-" + req.params.getOrDefault("city_id", "0") + "-" + req.params.getOrDefault("query", ""));
        return out;
    }

    private static Map<String, Object> poi(Object[] p, double lat, double lng) {
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("poi_id", p[0]);
        base.put("displayname", p[1]);
        base.put("address", p[2]);
        base.put("lat", p[3]);
        base.put("lng", p[4]);
        base.put("city_id", p[5]);
        base.put("city_name", p[6]);
        Map<String, Object> extend = new LinkedHashMap<>();
        if (lat != 0 || lng != 0) {
            extend.put("distance", String.format(Locale.US, "%.1fkm", distance(lat, lng, (double) p[3], (double) p[4])));
        }
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("base_info", base);
        poi.put("extend_info", extend);
        return poi;
    }

    private static Map<String, Object> toPoi(Map<String, Object> a) {
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("poi_id", a.get("poi_id"));
        base.put("displayname", a.get("displayName"));
        base.put("address", a.get("address"));
        base.put("lat", a.get("latitude"));
        base.put("lng", a.get("longitude"));
        base.put("city_id", a.get("cityId"));
        base.put("city_name", a.get("cityName"));
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("base_info", base);
        return poi;
    }

    /** Kilometres between two points. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
