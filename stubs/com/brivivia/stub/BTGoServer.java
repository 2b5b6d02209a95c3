/*
 * Plain stand-in for the BTGo server (a game's server, which this project can't have). A small HTTP
 * server on 127.0.0.1:PORT, the address that the manifest setting "btgo.baseurl" names. It computes
 * its answers from the request and from the data file stubs/btgo-server.json: the app's id and key,
 * one account with its balances and coupons, a subsidy activity and the channel config. Cash billing
 * (支付宝 / 微信) stands in too: it answers unpaid unless a test calls setCashPaid(true).
 */
package com.brivivia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BTGoServer {
    /** The port of the manifest's "btgo.baseurl". */
    public static final int PORT = 18931;
    private static final Path DATA = Paths.get("stubs", "btgo-server.json");

    private static HttpServer sServer;
    private static JsonObject sData;
    private static JsonObject sAccount;
    private static String sToken;
    private static boolean sCashPaid;
    private static final Set<String> sPaidOrders = new HashSet<>();
    private static final Map<String, List<Map<String, String>>> sReceived = new HashMap<>();

    /**
     * Loads the data file afresh and listens; a second start while running does nothing.
     */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        sData = JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        sAccount = sData.getAsJsonObject("account");
        sToken = null;
        sCashPaid = false;
        sPaidOrders.clear();
        sReceived.clear();
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        sServer.createContext("/", BTGoServer::handle);
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** Billing: whether a 支付宝 / 微信 payment completes. Only a test's own call sets it. */
    public static synchronized void setCashPaid(boolean paid) {
        sCashPaid = paid;
    }

    /** The params of every request of this action so far, oldest first. */
    public static synchronized List<Map<String, String>> received(String action) {
        return new ArrayList<>(sReceived.getOrDefault(action, new ArrayList<>()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "text/html; charset=utf-8";
        int status = 200;
        if (path.startsWith("/img/") && Files.isRegularFile(Paths.get("stubs", path))) {
            body = Files.readAllBytes(Paths.get("stubs", path));
            type = "image/png";
        } else if (path.startsWith("/html/")) {
            body = ("<html><body><h3>" + path.substring(6) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if ("/".equals(path)) {
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String action = parse(exchange.getRequestURI().getRawQuery()).get("action");
            body = answer(action, params, base).toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            body = new byte[0];
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static synchronized JsonObject answer(String action, Map<String, String> params, String base) {
        sReceived.computeIfAbsent(action, k -> new ArrayList<>()).add(params);
        JsonObject app = sData.getAsJsonObject("app");
        if ("init".equals(action)) {
            if (!str(app, "appid").equals(params.get("appid")) || !str(app, "appkey").equals(params.get("appkey"))) {
                return refuse("应用参数错误", null);
            }
            JsonObject data = new JsonObject();
            JsonObject chlconf = sData.getAsJsonObject("chlconf").deepCopy();
            chlconf.addProperty("icon_url", base + str(chlconf, "icon_url"));
            data.add("chlconf", chlconf);
            data.add("otherconf", sData.get("otherconf"));
            data.addProperty("privacy_url", base + "/html/privacy.html");
            data.addProperty("protocol_url", base + "/html/protocol.html");
            return ok(data);
        }
        if ("login".equals(action)) {
            if (!str(app, "appid").equals(params.get("appid"))) {
                return refuse("应用参数错误", null);
            }
            sToken = UUID.randomUUID().toString();
            JsonObject data = sAccount.deepCopy();
            data.addProperty("token", sToken);
            return ok(data);
        }
        if (sToken == null || !sToken.equals(params.get("token")) || !str(sAccount, "username").equals(params.get("username"))) {
            return refuse("登录已失效，请重新登录", null);
        }
        double money = params.containsKey("money") ? Double.parseDouble(params.get("money")) : 0;
        JsonObject data = new JsonObject();
        switch (action) {
            case "role":
            case "statistic":
                return ok(data);
            case "payinit":
                data.add("payconfig", payConfig(money, null, false));
                if (money <= 0) {
                    return refuse("充值金额错误", data);
                }
                JsonArray usable = usableCoupons(money);
                JsonObject couponState = new JsonObject();
                couponState.addProperty("count", usable.size());
                couponState.addProperty("support_flag", 1);
                couponState.addProperty("tip", "");
                couponState.add("list", usable);
                data.add("couponstate", couponState);
                return ok(data);
            case "payamount":
                data.add("payconfig", payConfig(money, params.get("couponid"), "1".equals(params.get("use_subsidy"))));
                return ok(data);
            case "coupons":
                data.add("list", usableCoupons(money));
                return ok(data);
            case "order":
                return order(params, money);
            default:
                return refuse("未知接口", null);
        }
    }

    /**
     * The amount after the coupon (when the money reaches its minimum) and, with use of the
     * subsidy, less the subsidy balance, not below 0.
     */
    private static JsonObject payConfig(double money, String couponId, boolean useSubsidy) {
        double pay = money;
        for (JsonElement element : usableCoupons(money)) {
            JsonObject coupon = element.getAsJsonObject();
            if (str(coupon, "couponid").equals(couponId)) {
                pay -= coupon.get("deduct_amount").getAsDouble();
            }
        }
        JsonObject subsidy = sData.getAsJsonObject("subsidy");
        double balance = subsidy.get("balance").getAsDouble();
        double subsidyMoney = 0;
        if (useSubsidy) {
            pay = Math.max(0, pay - balance);
            subsidyMoney = pay;
        }
        JsonObject config = new JsonObject();
        config.addProperty("money", round(pay));
        config.addProperty("subsidy_money", round(subsidyMoney));
        config.addProperty("remark", str(sData, "remark"));
        config.addProperty("activity_name", str(subsidy, "activity_name"));
        config.addProperty("subsidy_balance", BigDecimal.valueOf(round(balance)).stripTrailingZeros().toPlainString() + "元");
        config.addProperty("tip_text", str(subsidy, "tip_text"));
        return config;
    }

    private static JsonArray usableCoupons(double money) {
        JsonArray usable = new JsonArray();
        for (JsonElement element : sData.getAsJsonArray("coupons")) {
            if (money >= element.getAsJsonObject().get("min_amount").getAsDouble()) {
                usable.add(element);
            }
        }
        return usable;
    }

    /**
     * Platform currency (34 金币, 39 点券, 35 黑金, 36 福利币) is taken from the account's balance,
     * or refused when short; cash (32/37 支付宝, 33/38 微信) goes to billing. A paid order id
     * answers duplicate (5) from then on, and its coupon is used up.
     */
    private static JsonObject order(Map<String, String> params, double money) {
        if (money <= 0) {
            return refuse("充值金额错误", null);
        }
        String orderId = params.get("orderid");
        int payType = Integer.parseInt(params.get("paytype"));
        if (sPaidOrders.contains(orderId)) {
            return orderResult(5, "重复订单", orderId, payType);
        }
        String balanceKey;
        switch (payType) {
            case 32: case 33: case 37: case 38:
                balanceKey = null;
                break;
            case 34: balanceKey = "gold"; break;
            case 39: balanceKey = "voucher"; break;
            case 35: balanceKey = "blackgold"; break;
            case 36: balanceKey = "welfare"; break;
            default:
                return refuse("不支持的支付方式", null);
        }
        double amount = payConfig(money, params.get("couponid"), "1".equals(params.get("use_subsidy"))).get("money").getAsDouble();
        if (balanceKey == null) {
            boolean alipay = payType == 32 || payType == 37;
            if (!sCashPaid) {
                return orderResult(2, (alipay ? "支付宝" : "微信") + "支付未完成", orderId, alipay ? 2 : 3);
            }
        } else {
            double balance = sAccount.get(balanceKey).getAsDouble();
            if (balance < amount) {
                return orderResult(2, "余额不足，请充值后再试", orderId, 501);
            }
            sAccount.addProperty(balanceKey, round(balance - amount));
        }
        sPaidOrders.add(orderId);
        JsonArray coupons = sData.getAsJsonArray("coupons");
        for (int i = coupons.size() - 1; i >= 0; i--) {
            if (str(coupons.get(i).getAsJsonObject(), "couponid").equals(params.get("couponid"))) {
                coupons.remove(i);
            }
        }
        return orderResult(1, "支付成功", orderId, payType);
    }

    private static JsonObject orderResult(int result, String msg, String orderId, int code) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        data.addProperty("msg", msg);
        data.addProperty("outorderid", orderId);
        data.addProperty("code", code);
        for (String key : new String[]{"gold", "voucher", "welfare", "blackgold"}) {
            data.add(key, sAccount.get(key));
        }
        return ok(data);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 1);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject refuse(String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 0);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
