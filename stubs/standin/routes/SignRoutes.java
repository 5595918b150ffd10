/*
 * Stand-in for the wallet's auto-pay (withhold) sign pages and payment settings: the sign list,
 * a channel's sign info, the auto-pay switch and the bank card. Contracts are the ones PayRoutes
 * keeps (unsigned unless a test's own call signs them); the switch stays off and no card is bound
 * unless a request or a test's own call sets them.
 */
package standin.routes;

import standin.BackendStandIn;

import static standin.routes.PayRoutes.errno;
import static standin.routes.PayRoutes.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SignRoutes {
    /** The channels the wallet offers auto-pay with: id and name. */
    private static final Object[][] CHANNELS = {{133, "WeChat Pay"}, {134, "Bank card"}};
    private static final String WITHHOLD = "withholdSigned";
    private static final String AUTO_PAY = "withholdAutoPayOpen";
    private static final String CARD = "bankCard";

    private SignRoutes() {
    }

    public static void register(BackendStandIn s) {
        s.route("/web_wallet/passenger/withholdList", (r, st) -> {
            List<Object> list = new ArrayList<>();
            for (Object[] c : CHANNELS) {
                list.add(info(st, (Integer) c[0], (String) c[1]));
            }
            Map<String, Object> m = errno(0, "");
            m.put("sign_list", list);
            if ("1".equals(r.param("with_auto_pay"))) {
                m.put("auto_pay", map("id", "auto_pay", "title", "Pay automatically after each trip",
                        "closed", !"1".equals(st.driver.get(AUTO_PAY))));
            }
            return m;
        });
        s.route("/web_wallet/passenger/withholdChannelInfo", (r, st) -> {
            for (Object[] c : CHANNELS) {
                if (String.valueOf(c[0]).equals(r.param("channel_id"))) {
                    Map<String, Object> m = info(st, (Integer) c[0], (String) c[1]);
                    m.put("dialog_msg", c[1] + (signed(st, c[0]) ? " auto-pay is on" : " auto-pay is off"));
                    return m;
                }
            }
            return errno(1, "no such channel");
        });
        s.route("/web_wallet/passenger/withholdAutoPay", (r, st) -> {
            if (!"auto_pay".equals(r.param("id"))) {
                return errno(1, "no such switch");
            }
            st.driver.put(AUTO_PAY, "1".equals(r.param("open")) ? "1" : "0");
            return errno(0, "");
        });
        s.route("/web_wallet/passenger/bankCardInfo", (r, st) -> {
            String token = r.param("token");
            if (token == null || token.isEmpty()) {
                return errno(101, "not signed in");
            }
            Map<String, Object> m = errno(0, "");
            Object card = st.driver.get(CARD);
            if (card instanceof Map) {
                m.putAll((Map<String, Object>) card);
            }
            return m;
        });
    }

    /** A test's own call: the user has bound this bank card. */
    public static void setBankCard(BackendStandIn s, String bankName, String cardNo) {
        s.state.driver.put(CARD, map("bank_name", bankName, "card_no", cardNo));
    }

    private static boolean signed(BackendStandIn.State st, Object channel) {
        return "1".equals(st.driver.get(WITHHOLD + channel));
    }

    private static Map<String, Object> info(BackendStandIn.State st, int channel, String name) {
        Map<String, Object> m = errno(0, "");
        m.put("channel_id", channel);
        m.put("name", name);
        m.put("status", signed(st, channel) ? 1 : 0);
        return m;
    }
}
