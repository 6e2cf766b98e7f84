// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The ways to pay an order other than the balance (Pay/pay hands them here): a card, bound in the
// wallet or new, goes to the bank's page, the only place that could confirm its charge; WeChat Pay
// gets a signed prepay order that WeChat's server settles with Pay/wechatNotify; Stripe gets its
// client secret, the rest is the Stripe server's; cash is taken for an order placed for cash;
// UnionPay, share-pay (Sarawak), iPay88, Google Pay, PayPal and Alipay get what their SDKs start from. Coins
// (opal) may pay a share of an order. Payables other than orders: a driver's tip from an H5 page
// and coupons on sale (Pay/h5*, Pay/coupon*), paid from the balance.
// Seed: seed-pay.json ("payment_methods", "users", "cart_lines", "cards", "orders" join the seed's;
// "wechat_pay", "stripe", "ipay88", "opal_pay"; unpaid orders are dated by "age_minutes" at start);
// seed-pay-sdks.json: PayPal (through Braintree, "paypal") and Alipay, whose SDKs get their orders here.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stub.backend.Store.arr;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Pay {
    private Pay() {}

    static void register(Api api) {
        api.store.addSeed("seed-pay.json");
        api.store.addSeed("seed-pay-sdks.json");
        for (JsonElement e : arr(api.store.seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("age_minutes")) continue;
            long placed = api.store.now() - 60L * o.remove("age_minutes").getAsLong();
            o.addProperty("create_time", String.valueOf(placed));
            o.addProperty("pay_end_time", String.valueOf(placed + 60L * api.store.seed.get("pay_minutes").getAsInt()));
        }
        api.route("Pay/wechatNotify", r -> wechatNotify(api.store, r));
        String quote = "order_type description order_price counter_price payable_price has_pay_password balance opal_amount total_opal limit_opal payment_methods:[PayMethodEntity]";
        Shapes.define("PayH5Entity", quote, "PayCouponEntity", quote);
        api.route("Pay/h5PayPreview", r -> h5Preview(api.store, r));
        api.route("Pay/h5Pay", r -> h5Pay(api.store, r));
        api.route("Pay/couponPreview", r -> couponPreview(api.store, r));
        api.route("Pay/couponPay", r -> couponPay(api.store, r));
    }

    /** The coins a user may put toward an amount (seed "opal_pay": coins to a dollar, the share of an amount they may pay) and their worth. */
    static double[] opal(Store store, JsonObject user, double amount) {
        JsonObject c = store.seed.getAsJsonObject("opal_pay");
        double rate = num(str(c, "coins_per_dollar"));
        long coins = Math.min((long) num(str(user, "opal")), (long) Math.floor(amount * num(str(c, "max_share")) * rate + 1e-6));
        return new double[]{coins, coins / rate};
    }

    /** The way to pay an order by its id: one of the offered ones, or cash for an order placed for cash. */
    static JsonObject method(Store store, List<JsonObject> orders, String id) {
        if (id.equals("14")) {
            if (!str(orders.get(0), "pay_type").equals("14")) return null;
            JsonObject cash = new JsonObject();
            cash.addProperty("id", "14");
            cash.addProperty("name", "Cash");
            return cash;
        }
        for (JsonElement e : arr(store.seed, "payment_methods")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Pay/pay by a way other than the balance: what the app hands to that way's service (the bill stays open unless settled here). */
    static void service(Store store, JsonObject user, List<JsonObject> orders, JsonObject m, JsonObject bill, JsonObject back, Api.Req r) {
        String id = str(m, "id");
        String nonce = md5(str(bill, "id") + str(bill, "create_time")).substring(0, 16);
        switch (id) {
            case "4":
                if (!r.p("card_id").isEmpty()) {
                    JsonObject card = null;
                    for (JsonElement e : arr(store.seed, "cards")) {
                        JsonObject c = e.getAsJsonObject();
                        if (str(c, "id").equals(r.p("card_id")) && str(c, "user_id").equals(str(user, "user_id")) && str(c, "type").equals("commbank")) card = c;
                    }
                    if (card == null) throw new Api.ApiError(401, "There is no card " + r.p("card_id") + " in your account.");
                    if (!str(user, "pay_password").equalsIgnoreCase(r.p("pay_password"))) throw new Api.ApiError(403, "The pay password is wrong.");
                } else {
                    for (String k : new String[]{"number", "month", "year", "security_code"}) r.need(k, "the card's " + k.replace('_', ' '));
                }
                // the bank's page: it asks for the card's confirmation (which it can't get here), so the bill stays open
                back.addProperty("navigate_url", str(store.seed, "card_payment_page"));
                back.addProperty("android_browser", "0");
                break;
            case "5": {
                JsonObject wx = new JsonObject(), conf = store.seed.getAsJsonObject("wechat_pay");
                wx.addProperty("appid", str(conf, "appid"));
                wx.addProperty("partnerid", str(conf, "mch_id"));
                wx.addProperty("prepayid", "wx" + str(bill, "id"));
                wx.addProperty("wxpackage", "Sign=WXPay");
                wx.addProperty("noncestr", nonce);
                wx.addProperty("timestamp", String.valueOf(store.now()));
                // WeChat's signature: the sorted fields and the merchant key, MD5, upper case
                wx.addProperty("sign", md5("appid=" + str(wx, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + str(wx, "partnerid")
                        + "&prepayid=" + str(wx, "prepayid") + "&timestamp=" + str(wx, "timestamp") + "&key=" + str(conf, "key")).toUpperCase(Locale.ROOT));
                bill.addProperty("prepay_id", str(wx, "prepayid"));
                back.add("wechat_params", wx);
                break;
            }
            case "12": {
                JsonObject stripe = new JsonObject();
                stripe.addProperty("public_key", str(store.seed.getAsJsonObject("stripe"), "public_key"));
                stripe.addProperty("client_secret", "pi_" + str(bill, "id") + "_secret_" + nonce);
                back.add("stripe_params", stripe);
                break;
            }
            case "14":
                // the order goes ahead; the driver takes the money on delivery
                Cart.settle(store, bill, orders, m);
                back.addProperty("pay_status", "1");
                back.addProperty("navigate_url", str(store.seed, "cash_payment_page"));
                back.addProperty("android_browser", "0");
                break;
            case "6":
                back.addProperty("unionpay_tn", str(bill, "id") + nonce);
                break;
            case "13":
                back.addProperty("sarawak_tn", str(bill, "id") + nonce);
                break;
            case "7": {
                JsonObject ipay = new JsonObject(), conf = store.seed.getAsJsonObject("ipay88");
                for (String k : new String[]{"merchantKey", "merchantCode", "paymentId", "currency", "country"}) ipay.addProperty(k, str(conf, k));
                ipay.addProperty("refNo", str(bill, "id"));
                ipay.addProperty("amount", str(bill, "amount"));
                ipay.addProperty("prodDesc", "Order " + str(bill, "order_sn"));
                ipay.addProperty("userName", str(user, "nickname"));
                ipay.addProperty("userEmail", str(user, "email"));
                ipay.addProperty("userContact", str(user, "mobile"));
                ipay.addProperty("backend_post_url", str(conf, "backend_post_url"));
                back.add("ipay88_params", ipay);
                break;
            }
            case "1": {
                // PayPal through Braintree: the merchant's tokenization key and what to ask for
                JsonObject pp = new JsonObject();
                pp.addProperty("public_key", str(store.seed.getAsJsonObject("paypal"), "public_key"));
                pp.addProperty("price", str(bill, "amount"));
                pp.addProperty("currency", str(bill, "currency"));
                pp.addProperty("description", "Order " + str(bill, "order_sn"));
                back.add("paypal_params", pp);
                break;
            }
            case "10": {
                // Google Pay, its token made for Stripe
                JsonObject nat = new JsonObject(), data = new JsonObject();
                data.addProperty("public_key", str(store.seed.getAsJsonObject("stripe"), "public_key"));
                nat.addProperty("type", "stripe");
                nat.add("data", data);
                nat.addProperty("amount", str(bill, "amount"));
                nat.addProperty("currency", str(bill, "currency"));
                nat.addProperty("country_code", "AU");
                back.add("native_params", nat);
                break;
            }
            default:
                back.addProperty("alipay_params", "bill_id=" + str(bill, "id") + "&total_amount=" + str(bill, "amount"));
        }
    }

    /** Pay/wechatNotify: WeChat's server tells of a prepay order paid; its bill and orders are settled (once). */
    private static JsonElement wechatNotify(Store store, Api.Req r) {
        String prepay = r.need("prepay_id", "the prepay order");
        JsonObject bill = null;
        for (JsonObject b : store.payBills.values()) if (str(b, "prepay_id").equals(prepay)) bill = b;
        if (bill == null) throw new Api.ApiError(401, "Unknown prepay order " + prepay + ".");
        if (!r.p("result_code").equals("SUCCESS") || str(bill, "status").equals("1")) return new com.google.gson.JsonPrimitive("OK");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "order_sn").equals(str(bill, "order_sn")) && str(o, "user_id").equals(str(bill, "user_id")) && str(o, "status").equals("0")) orders.add(o);
        }
        Cart.settle(store, bill, orders, method(store, orders, "5"));
        return new com.google.gson.JsonPrimitive("OK");
    }

    /** What an H5 page asks to be paid (order_type, order_id): the user's unpaid driver tip. */
    private static JsonObject h5Payable(Store store, JsonObject user, Api.Req r) {
        String type = r.need("order_type", "the order type"), id = r.need("order_id", "the order");
        if (!type.equals("tip")) throw new Api.ApiError(401, "Unknown order type " + type + ".");
        for (JsonElement e : arr(store.seed, "tips")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "id").equals(id) || !str(t, "user_id").equals(str(user, "user_id"))) continue;
            if (!str(t, "status").equals("0")) throw new Api.ApiError(403, "This tip has already been paid.");
            return t;
        }
        throw new Api.ApiError(401, "Unknown tip " + id + ".");
    }

    /** Pay/h5PayPreview: the H5 page's payable, the user's balance and the ways to pay. */
    private static JsonElement h5Preview(Store store, Api.Req r) {
        JsonObject user = r.requireUser(), t = h5Payable(store, user, r);
        return quote(store, user, "PayH5Entity", "tip", "Tip for the driver of order " + str(t, "order_sn"), str(t, "amount"));
    }

    /** A quote for a payable other than an order: its price, the user's balance and the ways to pay. */
    private static JsonElement quote(Store store, JsonObject user, String entity, String type, String description, String price) {
        JsonObject p = new JsonObject();
        p.addProperty("order_type", type);
        p.addProperty("description", description);
        for (String k : new String[]{"order_price", "counter_price", "payable_price"}) p.addProperty(k, price);
        p.addProperty("has_pay_password", str(user, "pay_password").isEmpty() ? "0" : "1");
        p.addProperty("balance", Store.money(num(str(user, "balance"))));
        p.add("payment_methods", arr(store.seed, "payment_methods"));
        return Shapes.of(entity, p);
    }

    /** Pay/h5Pay: a bill for the H5 payable; paid from the balance the tip is settled. */
    private static JsonElement h5Pay(Store store, Api.Req r) {
        JsonObject user = r.requireUser(), t = h5Payable(store, user, r);
        return billFor(store, user, r, num(str(t, "amount")), "H", "tip", str(t, "id"), "Tip for the driver", () -> t.addProperty("status", "1"));
    }

    /** A bill for a payable other than an order; the balance pays it at once (then paid runs), another way gets what its service starts from and leaves it open. */
    private static JsonElement billFor(Store store, JsonObject user, Api.Req r, double amount, String prefix, String type, String sn, String description, Runnable paid) {
        String method = r.need("payment_method", "a way to pay");
        if (method(store, List.of(new JsonObject()), method) == null) throw new Api.ApiError(401, "This way to pay is not offered.");
        JsonObject bill = Cart.openBill(store, user, prefix, amount, type, sn, method);
        JsonObject back = new JsonObject();
        back.addProperty("payment_method", method);
        back.addProperty("bill_id", str(bill, "id"));
        back.addProperty("pay_status", "0");
        if (method.equals("0")) {
            Cart.fromBalance(store, user, r, amount, type, sn, description);
            paid.run();
            bill.addProperty("status", "1");
            bill.addProperty("finish_time", String.valueOf(store.now()));
            back.addProperty("wallet_pay_status", "1");
            back.addProperty("pay_status", "1");
        } else {
            service(store, user, List.of(), method(store, List.of(new JsonObject()), method), bill, back, r);
        }
        store.payBills.put(str(bill, "id"), bill);
        return Shapes.of("PayBack", back);
    }

    /** A coupon on sale and how many (num) the user buys: within its stock and what the user may still hold. */
    private static JsonObject couponOnSale(Store store, JsonObject user, Api.Req r) {
        JsonObject c = store.coupons.get(r.need("coupon_id", "the coupon"));
        if (c == null) throw new Api.ApiError(401, "Unknown coupon " + r.p("coupon_id") + ".");
        if (Coupons.price(c).equals("0")) throw new Api.ApiError(403, "This coupon is given, not sold.");
        long n = (long) num(r.p("num")), held = 0, limit = (long) num(str(c, "limit_user_num"));
        for (JsonElement e : arr(store.seed, "user_coupons")) {
            JsonObject rel = e.getAsJsonObject();
            if (str(rel, "user_id").equals(str(user, "user_id")) && str(rel, "coupon_id").equals(str(c, "id"))) held++;
        }
        if (n < 1) throw new Api.ApiError(401, "Please buy at least one.");
        if (n > num(str(c, "num"))) throw new Api.ApiError(403, "Only " + str(c, "num") + " of these coupons are left.");
        if (limit > 0 && held + n > limit) throw new Api.ApiError(403, "You may hold " + limit + " of these coupons.");
        return c;
    }

    /** Pay/couponPreview: what the coupons cost, the user's balance and the ways to pay. */
    private static JsonElement couponPreview(Store store, Api.Req r) {
        JsonObject user = r.requireUser(), c = couponOnSale(store, user, r);
        return quote(store, user, "PayCouponEntity", "coupon", r.p("num") + " × " + str(c, "title"), Store.money(num(Coupons.price(c)) * num(r.p("num"))));
    }

    /** Pay/couponPay: a bill for the coupons; paid from the balance they are the user's. */
    private static JsonElement couponPay(Store store, Api.Req r) {
        JsonObject user = r.requireUser(), c = couponOnSale(store, user, r);
        long n = (long) num(r.p("num"));
        return billFor(store, user, r, num(Coupons.price(c)) * n, "C", "coupon", str(c, "id"), "Bought " + str(c, "title"), () -> {
            for (long i = 0; i < n; i++) Me.issue(store, user, c, "buy");
        });
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
