/*
 * Stand-in for the pay servers (billing is not rebuilt): the paths the pay modules call, answered
 * from the request and the state the server keeps. Every payment stays unpaid; only a test's own
 * call may set otherwise, through setPayResult. An auto-pay contract is open once the app's sign
 * request signs it (or a test calls setContractOpen).
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayRoutes {
    private static final String PAY_RESULT = "payResult";
    private static final String CONTRACT_OPEN = "hebeContractOpen";
    private static final String IDENTITY = "channelIdentity";
    private static final String FEE = "universalFee";
    private static final String CHANNEL = "universalChannel";
    private static final String WITHHOLD = "withholdSigned";

    private PayRoutes() {
    }

    public static void register(BackendStandIn s) {
        // Hebe pay SDK (com.garmetro.finance.hebe.net.ContractApi)
        s.route("hebe/contract/status", (r, st) -> ok(map("openStatus",
                "1".equals(st.driver.get(CONTRACT_OPEN)) ? "1" : "0")));
        s.route("hebe/contract/sign", (r, st) -> {
            // the user signs the auto-pay contract: it is open from now on
            st.driver.put(CONTRACT_OPEN, "1");
            return ok(map("openStatus", "1"));
        });
        s.route("hebe/order/query", (r, st) -> hasOrder(r) ? ok(map("orderId", r.param("orderId"), "sourceScene", "hebe"))
                : fail(1, "no order"));
        s.route("hebe/order/pay", (r, st) -> {
            if (!hasOrder(r)) {
                return fail(1, "no order");
            }
            Map<String, Object> order = order(st, r.param("orderId"));
            order.put("payRequested", Boolean.TRUE);
            order.putIfAbsent(PAY_RESULT, "PROCESSING");
            return ok(null);
        });
        s.route("hebe/order/payResult", (r, st) -> {
            Map<String, Object> order = hasOrder(r) ? st.orders.get(r.param("orderId")) : null;
            if (order == null || order.get("payRequested") == null) {
                return fail(2, "order not paid");
            }
            return ok(map("payResultEnum", order.get(PAY_RESULT)));
        });
        s.route("hebe/identity/verify", (r, st) -> {
            String name = r.param("name");
            String idNo = r.param("idNo");
            boolean valid = name != null && !name.trim().isEmpty() && idNo != null && idNo.matches("\\d{17}[\\dXx]");
            return valid ? ok(null) : fail(3, "identity not matched");
        });

        // UniversalPay channel verification (com.kf.universal.auth.api.verify.VerifyApi)
        s.route("/v2/channel/list", (r, st) -> {
            if (empty(r.param("token"))) {
                return errno(101, "not signed in");
            }
            Map<String, Object> m = errno(0, "");
            m.put("title", "Verify a pay channel");
            // the channel the driver has bound an account on is checked at first (WeChat when none)
            m.put("default_channel", "1".equals(st.driver.get(IDENTITY + 128)) && !"1".equals(st.driver.get(IDENTITY + 127)) ? 128 : 127);
            m.put("pay_methods", java.util.Collections.singletonList(map("title", "Online pay",
                    "btn_msg", "Verify", "desc", "Verify the account you pay with",
                    "channel_list", java.util.Arrays.asList(
                            map("channel_id", 127, "channel_name", "WeChat Pay", "icon", ""),
                            map("channel_id", 128, "channel_name", "Alipay", "icon", "")))));
            return m;
        });
        s.route("/channel/bind", (r, st) -> {
            if (!"128".equals(r.param("channel_id"))) {
                return errno(1, "channel cannot be bound");
            }
            if (empty(r.param("token"))) {
                return errno(101, "not signed in");
            }
            // Alipay binds the account to this user and returns to the app's entry with its auth code
            Map<String, Object> m = errno(0, "");
            m.put("bind_url", "alipays://platformapi/startapp?appId=bind&channel=128&user=" + r.param("token")
                    + "&return_url=" + java.net.URLEncoder.encode("hhmvpdriverninetysix://external", java.nio.charset.StandardCharsets.UTF_8));
            return m;
        });
        s.route("/channel/identity/verify", (r, st) -> identity(r, st));
        s.route("/v2/channel/identity/verify", (r, st) -> identity(r, st));
        s.route("/oauth2/code2UnionId", (r, st) -> {
            if (empty(r.param("code"))) {
                return errno(1, "no code");
            }
            Map<String, Object> m = errno(0, "");
            m.put("data", map("openid", "openid-" + r.param("code")));
            return m;
        });
        // UniversalPay's pay server (com.kf.universal.pay.sdk.net.PayRpcApi): an order is known once
        // a test opens it with setOrderFee; it stays unpaid unless a test's own call sets its result.
        s.route("/universal/getPayInfo", (r, st) -> payInfo(r, st));
        s.route("/universal/changePayInfo", (r, st) -> payInfo(r, st));
        s.route("/universal/prepay", (r, st) -> {
            Map<String, Object> order = st.orders.get(String.valueOf(r.param("oid")));
            if (order == null || order.get(FEE) == null) {
                return errno(1001, "order not found");
            }
            String channel = r.param("channel_id");
            if (empty(channel)) {
                return errno(4, "no pay method chosen");
            }
            order.put(CHANNEL, channel);
            order.put("payRequested", Boolean.TRUE);
            Map<String, Object> data = map("resultType", 1, "payChannel", Integer.parseInt(channel));
            if ("128".equals(channel)) {
                data.put("payString", "out_trade_no=" + r.param("oid") + "&total_fee=" + order.get(FEE));
            } else if ("127".equals(channel)) {
                data.put("wxParams", map("appid", "wx-standin", "partnerid", "standin", "prepayid",
                        "prepay-" + r.param("oid"), "package", "Sign=WXPay", "noncestr", "n", "timestamp", "0", "sign", "s"));
            }
            Map<String, Object> m = errno(0, "");
            m.put("data", data);
            return m;
        });
        s.route("/universal/getPayStatus", (r, st) -> {
            Map<String, Object> order = st.orders.get(String.valueOf(r.param("oid")));
            if (order == null || order.get(FEE) == null) {
                return errno(1001, "order not found");
            }
            Map<String, Object> m = errno(0, "");
            m.put("data", map("payStatus", payStatus(order), "statusMsg", ""));
            return m;
        });
        // The bill card: the order's total, then the fare it is made of, and where to ask about it.
        s.route("/universal/getBillDetail", (r, st) -> {
            Map<String, Object> order = st.orders.get(String.valueOf(r.param("oid")));
            if (order == null || order.get(FEE) == null) {
                return errno(1001, "order not found");
            }
            String fee = String.format("%.2f", ((Number) order.get(FEE)).longValue() / 100.0);
            Map<String, Object> m = errno(0, "");
            m.put("data", map("feeDetailList", java.util.Arrays.asList(map("feeLabel", "Total", "feeValue", fee),
                            map("feeLabel", "Trip fare", "feeValue", fee)),
                    "totalFeeBeforeDiscount", fee, "totalFeeDesc", "Total",
                    "questionUrl", "https://pay.service.example/fee/question?oid=" + r.param("oid"), "scene", 1));
            return m;
        });
        // The wallet's withhold contracts (com.didi.payment.sign.sdk.server.SignRpcApi): a contract
        // stays unsigned unless a test's own call sets it signed.
        s.route("/web_wallet/passenger/withholdSign", (r, st) -> {
            String channel = r.param("channel_id");
            if (empty(channel)) {
                return errno(1, "no channel");
            }
            if ("1".equals(st.driver.get(WITHHOLD + channel))) {
                return errno(10608, "already signed");
            }
            Map<String, Object> m = errno(0, "");
            m.put("new_sign_url", "sign-" + channel + "-" + r.param("bind_type"));
            m.put("polling_times", 3);
            m.put("polling_frequency", 5);
            return m;
        });
        s.route("/web_wallet/passenger/withholdPollingQuery", (r, st) -> withholdStatus(r, st));
        s.route("/web_wallet/passenger/withholdSignInfo", (r, st) -> withholdStatus(r, st));
        s.route("/web_wallet/passenger/withholdCancel", (r, st) -> {
            String channel = r.param("channel_id");
            if (!"1".equals(st.driver.get(WITHHOLD + channel))) {
                return errno(10601, "not signed");
            }
            st.driver.put(WITHHOLD + channel, "0");
            Map<String, Object> m = errno(0, "");
            m.put("hint_msg", "Auto-pay is off");
            return m;
        });
    }

    /** A test's own call: the user's withhold contract on the channel counts as signed. */
    public static void setWithholdSigned(BackendStandIn s, int channelId, boolean signed) {
        s.state.driver.put(WITHHOLD + channelId, signed ? "1" : "0");
    }

    private static Map<String, Object> withholdStatus(BackendStandIn.Request r, BackendStandIn.State st) {
        String channel = r.param("channel_id");
        boolean signed = channel != null && "1".equals(st.driver.get(WITHHOLD + channel));
        Map<String, Object> m = errno(0, "");
        m.put("status", signed ? 1 : 0);
        m.put("hint_msg", signed ? "Auto-pay is on" : "");
        return m;
    }


    /** A test's own call: opens an unpaid order of the given fare (cents) on the pay server. */
    public static void setOrderFee(BackendStandIn s, String orderId, long cents) {
        order(s.state, orderId).put(FEE, cents);
    }

    /** 1 unpaid, 3 paid, 4 failed, 7 closed, from the result a test set; 2 while a payment is asked for. */
    private static int payStatus(Map<String, Object> order) {
        Object result = order.get(PAY_RESULT);
        if ("SUCCESS".equals(result)) {
            return 3;
        } else if ("FAIL".equals(result)) {
            return 4;
        } else if ("CLOSED".equals(result)) {
            return 7;
        }
        return 1;
    }

    private static Map<String, Object> payInfo(BackendStandIn.Request r, BackendStandIn.State st) {
        Map<String, Object> order = st.orders.get(String.valueOf(r.param("oid")));
        if (order == null || order.get(FEE) == null) {
            return errno(1001, "order not found");
        }
        if ("4".equals(r.param("change_type"))) {
            // change type 4: the user unchecked the channel
            order.remove(CHANNEL);
        } else if (!empty(r.param("channel_id"))) {
            order.put(CHANNEL, r.param("channel_id"));
        }
        Object chosen = order.get(CHANNEL);
        long fee = ((Number) order.get(FEE)).longValue();
        Map<String, Object> bill = map("title", "Trip fare", "subTitle", "Order " + r.param("oid"),
                "shouldPayFee", fee, "promoFee", 0, "totalFeeText", String.format("%.2f", fee / 100.0), "scene", 1);
        java.util.List<Map<String, Object>> external = new java.util.ArrayList<>(java.util.Arrays.asList(
                channel(127, "WeChat Pay", chosen), channel(128, "Alipay", chosen)));
        if (FinPayRoutes.hasCard(st, r.param("token"))) {
            // FinPay (182) is offered to a user with a FinPay card
            external.add(channel(182, "FinPay", chosen));
        }
        Map<String, Object> detail = map("payBtnText", "Pay " + String.format("%.2f", fee / 100.0),
                "internalChannels", java.util.Collections.singletonList(channel(126, "Balance", chosen)),
                "externalChannels", external);
        Map<String, Object> m = errno(0, "");
        m.put("data", map("payStatus", payStatus(order), "statusMsg", "", "billBasic", bill, "billDetail", detail));
        return m;
    }

    private static Map<String, Object> channel(int id, String name, Object chosen) {
        boolean selected = String.valueOf(id).equals(String.valueOf(chosen));
        return map("channel_id", id, "channel_name", name, "canSelect", 1, "selected", selected ? 1 : 0,
                "pay_type", selected ? 1 : 2, "can_cancel", 0);
    }


    /** A test's own call: the user's account on the channel counts as the signed-in user's own. */
    public static void setIdentityBound(BackendStandIn s, int channelId, boolean bound) {
        s.state.driver.put(IDENTITY + channelId, bound ? "1" : "0");
    }

    private static Map<String, Object> identity(BackendStandIn.Request r, BackendStandIn.State st) {
        String channel = r.param("channel_id");
        if (empty(channel)) {
            return errno(1, "no channel");
        }
        Map<String, Object> m = errno(0, "");
        m.put("identity_exist", "1".equals(st.driver.get(IDENTITY + channel)) ? 1 : 0);
        return m;
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty() || "null".equals(v);
    }

    static Map<String, Object> errno(int no, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", no);
        m.put("errmsg", msg);
        return m;
    }

    /** A test's own call: the pay result the server reports for the order (e.g. "SUCCESS", "FAIL"). */
    public static void setPayResult(BackendStandIn s, String orderId, String result) {
        order(s.state, orderId).put(PAY_RESULT, result);
    }

    /** A test's own call: the user's auto-pay contract counts as open. */
    public static void setContractOpen(BackendStandIn s, boolean open) {
        s.state.driver.put(CONTRACT_OPEN, open ? "1" : "0");
    }

    private static boolean hasOrder(BackendStandIn.Request r) {
        String id = r.param("orderId");
        return id != null && !id.isEmpty();
    }

    private static Map<String, Object> order(BackendStandIn.State st, String orderId) {
        return st.orders.computeIfAbsent(orderId, k -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", 0);
        m.put("errorMsg", "");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMsg", msg);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
