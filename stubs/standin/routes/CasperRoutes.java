/*
 * Stand-in for the Casper card server (casper/card/info): it answers the cards kept in
 * state.driver "casper_cards" (a map of card id to the card's JSON object) for the ids asked for
 * in card_ids; an id not kept there is left out of the reply.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CasperRoutes {
    private CasperRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("casper/card/info", (req, state) -> {
            Map<String, Object> cards = new LinkedHashMap<>();
            Object kept = state.driver.get("casper_cards");
            String ids = req.param("card_ids");
            if (kept instanceof Map && ids != null) {
                for (String id : ids.split(",")) {
                    Object card = ((Map<?, ?>) kept).get(id);
                    if (card != null) {
                        cards.put(id, card);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cards", cards);
            return DriverRoutes.ok(data);
        });
    }
}
