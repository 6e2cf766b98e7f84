// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The orders area: the user's order list and detail, refund requests, reviews, complaints and
// driver tips, an order's new address and a call asked of its driver, computed from the seed's "orders" (one entry per store order: order_id, order_sn,
// user_id, business_id, status, group_id, create_time; optional sub_status, pay_type,
// deliver_type, deliver_price, coupon_price, goods [{goods_id, num[, price]}], receiver_*,
// driver_id, job_url, remark, *_time) and seed-orders.json ("order_details" adds those optional fields to
// seeded orders by order_id; "drivers", "refund_reasons", "change_address_rules"; the tracking pages). What changes is kept on the order
// objects and in the seed's "comments", "complaints", "tips" and "cart_lines" (an order again).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Store.arr;
import static stub.backend.Store.money;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Orders {
    private Orders() {}

    static void register(Api api) {
        Store store = api.store;
        store.addSeed("seed-orders.json");
        Shapes.define(
            "OrderPackageEntity", "order_sn orders:[OrderEntity] is_reward",
            "OrderEntity", "order_id order_sn user_id business_id deliver_type goods_price coupon_price business_coupon_price subtotal_price deliver_price platform_deliver_price business_deliver_price payable_price counter_price receiver_name receiver_phone receiver_postcode receiver_state receiver_city receiver_address receiver_address_number receiver_latitude receiver_longitude formatted_address deliver_start_time deliver_end_time deliver_day deliver_time sender_name sender_phone status sub_status pay_type pay_end_time create_time paid_time taking_time shipped_time received_time remark difference difference_status job_id job_driver_info:JobDriverEntity? job_url status_text status_tips change_addr deliver_type_text pay_type_text business:SimpleStoreEntity goods:[ShopCarGoodsEntity] logs:[OrderLogEntity] group_id delivery_time_text group:LineBaseEntity",
            "JobDriverEntity", "driver_id nickname avatar mobile chat call",
            "SimpleStoreEntity", "business_id type name slogan thumb service_phone address latitude longitude status category_id category_name score",
            "ShopCarGoodsEntity", "isGroupFirst:b id goods_id sku_id sku_title sku_title_en num checked activity_type zone_id tag title title_en price stock image order_id business_id name status refund_amount refund_time business_type pin_id pin_member_id pin_nickname pin_avatar",
            "OrderLogEntity", "id order_id status sub_status time description ext_data operator_type operator_id",
            "OrderCRulerEntity", "title content",
            "LineBaseEntity", "id line_id start_time end_time deliver_date meal min_num max_num status order_count share:ShareEntity");
        for (JsonElement e : arr(store.seed, "order_details")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = find(store, str(d, "order_id"));
            if (o != null) for (Map.Entry<String, JsonElement> en : d.entrySet()) if (!o.has(en.getKey())) o.add(en.getKey(), en.getValue());
        }
        for (String key : new String[]{"comments", "complaints", "tips"}) if (!store.seed.has(key)) store.seed.add(key, new JsonArray());
        api.route("Order/list", r -> list(r));
        api.route("Order/getOrder", r -> detail(r));
        api.route("Order/refundReasons", r -> refundReasons(r));
        api.route("Order/refund", r -> refund(r));
        api.route("Comment/add", r -> comment(r));
        api.route("Complaint/add", r -> complaint(r));
        api.route("Driver/reward", r -> reward(r));
        api.route("Cart/repeat", r -> repeat(r));
        api.route("Order/changeAddr", r -> changeAddress(r));
        api.route("Order/callDriver", r -> callDriver(r));
        api.route("Sys/getChangeAddrRules", r -> Shapes.of("OrderCRulerEntity", r.store.seed.getAsJsonObject("change_address_rules").deepCopy()));
    }

    private static final String[] STATUS_TEXT = {"Waiting for payment", "Paid", "Sent", "Out for delivery", "Completed"};
    private static final String[] DELIVER_TEXT = {"", "Central delivery", "Store delivery", "Pick up in store", "No delivery", "Shipped", "Our delivery", "Bonded shipping"};
    private static final String[] PAY_TEXT = {"Wallet", "PayPal", "Alipay", "POLi", "Credit card", "WeChat Pay", "UnionPay", "iPay88", "Braintree", "Apple Pay", "Google Pay", "Other", "Card", "Sarawak Pay", "Cash on delivery"};
    private static final long PAY_WINDOW = 30 * 60;       // seconds an unpaid order waits for payment

    // ================================================================ list and detail

    /** The user's orders in one status group (ALL, UNPAY, PAID, SHIPPED, COMPLETED, REFUND), by order_sn, newest first. */
    private static JsonElement list(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String group = r.p("status").isEmpty() ? "ALL" : r.p("status").toUpperCase(java.util.Locale.ROOT);
        int page = Math.max(1, (int) num(r.p("page"))), size = r.p("page_size").isEmpty() ? 10 : Math.max(1, (int) num(r.p("page_size")));
        Map<String, List<JsonObject>> packages = new LinkedHashMap<>();
        for (JsonObject o : ordersOf(r.store, uid)) {
            if (inGroup(r.store, o, group)) packages.computeIfAbsent(str(o, "order_sn"), k -> new ArrayList<>()).add(o);
        }
        JsonArray out = new JsonArray();
        List<List<JsonObject>> all = new ArrayList<>(packages.values());
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(pack(r.store, all.get(i)));
        return out;
    }

    private static JsonElement detail(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String sn = r.need("order_sn", "the order number");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : ordersOf(r.store, uid)) if (str(o, "order_sn").equals(sn)) orders.add(o);
        if (orders.isEmpty()) throw new Api.ApiError(403, "There is no order " + sn + " in your account.");
        return pack(r.store, orders);
    }

    private static boolean inGroup(Store store, JsonObject o, String group) {
        int status = status(store, o), sub = (int) num(str(o, "sub_status"));
        boolean refund = sub >= 2 && sub <= 4;
        switch (group) {
            case "UNPAY": return status == 0 && sub == 0;
            case "PAID": return status == 1 && !refund;
            case "SHIPPED": return (status == 2 || status == 3) && !refund;
            case "COMPLETED": return status == 4 && !refund;
            case "REFUND": return refund;
            case "ALL": return true;
            default: throw new Api.ApiError(401, "Unknown order status " + group + ".");
        }
    }

    /** The user's orders, newest first. */
    private static List<JsonObject> ordersOf(Store store, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "orders")) if (str(e.getAsJsonObject(), "user_id").equals(uid)) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingDouble((JsonObject o) -> num(str(o, "create_time"))).reversed());
        return out;
    }

    private static JsonObject find(Store store, String orderId) {
        for (JsonElement e : arr(store.seed, "orders")) if (str(e.getAsJsonObject(), "order_id").equals(orderId)) return e.getAsJsonObject();
        return null;
    }

    /** One of the user's orders by order_id (or, with bySn, by order_sn). */
    private static JsonObject own(Api.Req r, String id, boolean bySn) {
        String uid = str(r.requireUser(), "user_id");
        for (JsonObject o : ordersOf(r.store, uid)) if (str(o, bySn ? "order_sn" : "order_id").equals(id)) return o;
        throw new Api.ApiError(403, "There is no order " + id + " in your account.");
    }

    /** An unpaid order whose payment time ran out is closed (sub-status 1); the status as it stands now. */
    private static int status(Store store, JsonObject o) {
        int status = (int) num(str(o, "status"));
        if (status == 0 && num(str(o, "sub_status")) == 0 && store.now() >= num(str(o, "create_time")) + PAY_WINDOW) o.addProperty("sub_status", "1");
        return status;
    }

    private static JsonObject pack(Store store, List<JsonObject> orders) {
        JsonObject p = new JsonObject();
        p.addProperty("order_sn", str(orders.get(0), "order_sn"));
        JsonArray list = new JsonArray();
        boolean reward = false;
        for (JsonObject o : orders) {
            list.add(order(store, o));
            reward |= tippable(store, o);
        }
        p.add("orders", list);
        p.addProperty("is_reward", reward ? "1" : "0");
        return Shapes.of("OrderPackageEntity", p);
    }

    /** A driver can be tipped once the order is on its way, unless it was refunded or a tip was paid. */
    private static boolean tippable(Store store, JsonObject o) {
        int sub = (int) num(str(o, "sub_status"));
        if (driver(store, o) == null || status(store, o) < 2 || sub == 2 || sub == 3) return false;
        for (JsonElement t : arr(store.seed, "tips")) {
            if (str(t.getAsJsonObject(), "order_sn").equals(str(o, "order_sn")) && str(t.getAsJsonObject(), "status").equals("1")) return false;
        }
        return true;
    }

    private static JsonObject driver(Store store, JsonObject o) {
        for (JsonElement e : arr(store.seed, "drivers")) if (str(e.getAsJsonObject(), "driver_id").equals(str(o, "driver_id"))) return e.getAsJsonObject();
        return null;
    }

    /** The order as OrderEntity: its store, its lines priced from the goods, totals, texts and the log of its steps. */
    private static JsonObject order(Store store, JsonObject o) {
        int status = status(store, o), sub = (int) num(str(o, "sub_status"));
        JsonObject shop = store.stores.get(str(o, "business_id"));
        JsonObject e = o.deepCopy();
        double goodsPrice = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement l : arr(o, "goods")) {
            JsonObject line = l.getAsJsonObject(), g = store.goods.get(str(line, "goods_id"));
            String price = str(line, "price").isEmpty() ? str(g, "price") : str(line, "price");
            goodsPrice += num(price) * num(str(line, "num"));
            JsonObject x = line.deepCopy();
            x.addProperty("id", str(o, "order_id") + "-" + lines.size());
            x.addProperty("title", str(g, "title"));
            x.addProperty("image", str(g, "image"));
            x.addProperty("price", price);
            x.addProperty("order_id", str(o, "order_id"));
            x.addProperty("business_id", str(o, "business_id"));
            x.addProperty("business_type", str(shop, "type"));
            x.addProperty("name", str(g, "title"));               // an order line is named by its goods
            x.addProperty("status", sub == 3 ? "3" : "0");
            lines.add(x);
        }
        double deliver = num(str(o, "deliver_price")), coupon = num(str(o, "coupon_price"));
        e.add("goods", lines);
        e.addProperty("goods_price", money(goodsPrice));
        e.addProperty("deliver_price", money(deliver));
        e.addProperty("coupon_price", money(coupon));
        e.addProperty("subtotal_price", money(goodsPrice + deliver));
        e.addProperty("payable_price", money(Math.max(0, goodsPrice + deliver - coupon)));
        e.addProperty("sub_status", String.valueOf(sub));
        for (String k : new String[]{"difference", "difference_status", "deliver_type", "change_addr"}) if (str(o, k).isEmpty()) e.addProperty(k, "0");
        int deliverType = (int) num(str(e, "deliver_type")), payType = str(o, "pay_type").isEmpty() ? -1 : (int) num(str(o, "pay_type"));
        e.addProperty("deliver_type_text", deliverType < DELIVER_TEXT.length ? DELIVER_TEXT[deliverType] : "");
        e.addProperty("pay_type_text", payType >= 0 && payType < PAY_TEXT.length ? PAY_TEXT[payType] : "");
        e.addProperty("formatted_address", deliverType == 3 ? str(shop, "address") : str(o, "receiver_address"));
        long left = (long) (num(str(o, "create_time")) + PAY_WINDOW - store.now());
        e.addProperty("pay_end_time", status == 0 && sub == 0 ? String.valueOf(Math.max(0, left)) : "");
        e.addProperty("status_text", statusText(status, sub));
        e.addProperty("status_tips", sub == 2 ? "Your refund request is with the store." : sub == 3 ? "Refunded: " + str(o, "refund_reason") : "");
        JsonObject d = driver(store, o);
        if (d != null) e.add("job_driver_info", d);
        JsonObject s = shop == null ? new JsonObject() : shop.deepCopy();
        s.addProperty("latitude", str(shop, "lat"));
        s.addProperty("longitude", str(shop, "lng"));
        s.addProperty("status", "1");
        e.add("business", s);
        if (str(o, "group_id").isEmpty()) e.addProperty("group_id", "0");
        JsonObject group = new JsonObject();              // a store order belongs to no group-buy line, a group order to its group buy
        if (!str(e, "group_id").equals("0")) { group = store.groupBuy(str(e, "group_id")); group.addProperty("deliver_date", str(group, "delivery_date")); }
        else for (String k : new String[]{"id", "line_id", "start_time", "end_time", "min_num", "max_num", "order_count"}) group.addProperty(k, "0");
        e.add("group", Shapes.of("LineBaseEntity", group));
        e.add("logs", logs(o, status));
        return Shapes.of("OrderEntity", e);
    }

    private static String statusText(int status, int sub) {
        switch (sub) {
            case 1: return "Closed";
            case 2: return "Refund requested";
            case 3: return "Refunded";
            case 4: return "Refund refused";
            case 5: return "Reviewed";
            default: return status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "";
        }
    }

    /** The order's steps, newest first: its times as far as its status has come, then what happened since. */
    private static JsonArray logs(JsonObject o, int status) {
        String[][] steps = {{"create_time", "0", "Order placed."}, {"paid_time", "1", "Payment received."},
            {"shipped_time", "2", "The store has sent your order."}, {"taking_time", "3", "Your driver is on the way."},
            {"received_time", "4", "Delivered."}};
        List<JsonObject> out = new ArrayList<>();
        for (String[] step : steps) {
            if (Integer.parseInt(step[1]) > status || num(str(o, step[0])) == 0) continue;
            out.add(log(o, step[1], "0", str(o, step[0]), step[2]));
        }
        for (JsonElement l : arr(o, "events")) out.add(l.getAsJsonObject());
        out.sort(Comparator.comparingDouble((JsonObject l) -> num(str(l, "time"))).reversed());
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return a;
    }

    private static JsonObject log(JsonObject o, String status, String sub, String time, String text) {
        JsonObject l = new JsonObject();
        l.addProperty("id", str(o, "order_id") + "-" + status + "-" + sub + "-" + time);
        l.addProperty("order_id", str(o, "order_id"));
        l.addProperty("status", status);
        l.addProperty("sub_status", sub);
        l.addProperty("time", time);
        l.addProperty("description", text);
        l.addProperty("operator_type", "system");
        return l;
    }

    private static void event(Store store, JsonObject o, String sub, String text) {
        if (!o.has("events")) o.add("events", new JsonArray());
        o.getAsJsonArray("events").add(log(o, str(o, "status"), sub, String.valueOf(store.now()), text));
        o.addProperty("sub_status", sub);
    }

    // ================================================================ refunds

    /** A paid order not yet refunded or reviewed: before it is sent it is refunded at once, after that the store decides. */
    private static JsonObject refundable(Api.Req r) {
        JsonObject o = own(r, r.need("order_id", "the order"), false);
        int status = status(r.store, o), sub = (int) num(str(o, "sub_status"));
        if (status == 0) throw new Api.ApiError(403, "This order is not paid; it closes by itself when its payment time runs out.");
        if (sub == 2) throw new Api.ApiError(403, "You have already asked for a refund of this order.");
        if (sub == 3) throw new Api.ApiError(403, "This order has been refunded.");
        if (status == 4 || sub == 5) throw new Api.ApiError(403, "This order is completed. Please send a complaint instead.");
        return o;
    }

    private static JsonElement refundReasons(Api.Req r) {
        JsonObject o = refundable(r);
        JsonObject reasons = r.store.seed.getAsJsonObject("refund_reasons");
        return reasons.getAsJsonArray(status(r.store, o) == 1 ? "before_sending" : "after_sending").deepCopy();
    }

    private static JsonElement refund(Api.Req r) {
        JsonObject o = refundable(r);
        String reason = r.need("reason", "a reason");
        String mobile = r.need("mobile", "a phone number to reach you");
        if (!mobile.matches("[0-9 +]{7,12}")) throw new Api.ApiError(401, "Please give a valid phone number.");
        o.addProperty("refund_reason", reason);
        o.addProperty("refund_mobile", mobile);
        if (status(r.store, o) == 1) {
            event(r.store, o, "3", "Refunded: " + reason);
            if (str(o, "pay_type").equals("0")) {
                JsonObject user = r.requireUser();
                user.addProperty("balance", money(num(str(user, "balance")) + num(str(order(r.store, o), "payable_price"))));
            }
            r.msg = "Your order is cancelled and refunded.";
            return new JsonPrimitive("1");
        }
        event(r.store, o, "2", "Refund requested: " + reason);
        r.msg = "The store will look at your request.";
        return new JsonPrimitive("0");
    }

    // ================================================================ reviews and complaints

    private static JsonElement comment(Api.Req r) {
        JsonObject o = own(r, r.need("order_id", "the order"), false);
        int status = status(r.store, o), sub = (int) num(str(o, "sub_status"));
        if (sub == 5) throw new Api.ApiError(403, "You have already reviewed this order.");
        if (status < 3 || sub == 2 || sub == 3) throw new Api.ApiError(403, "This order can be reviewed once it is delivered.");
        String text = r.need("text", "your review");
        double score = num(r.p("score"));
        if (score < 0 || score > 5) throw new Api.ApiError(401, "Please give up to five stars.");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(arr(r.store.seed, "comments").size() + 1));
        c.addProperty("business_id", str(o, "business_id"));
        c.addProperty("user_id", str(o, "user_id"));
        c.addProperty("order_id", str(o, "order_id"));
        c.addProperty("score", r.p("score"));
        c.addProperty("text", text);
        c.addProperty("anonymous", r.p("anonymous").equals("1") ? "1" : "0");
        c.addProperty("create_time", String.valueOf(r.store.now()));
        c.add("images", images(r));
        r.store.seed.getAsJsonArray("comments").add(c);
        event(r.store, o, "5", "You reviewed the order.");
        r.msg = "Thank you for your review.";
        return new JsonPrimitive("1");
    }

    private static final String[] COMPLAINT_ABOUT = {"", "the goods", "the courier", "the service"};

    private static JsonElement complaint(Api.Req r) {
        JsonObject o = own(r, r.need("order_id", "the order"), false);
        String type = r.need("type", "what the complaint is about");
        if (!type.matches("[123]")) throw new Api.ApiError(401, "Unknown complaint type " + type + ".");
        if (type.equals("2") && driver(r.store, o) == null) throw new Api.ApiError(403, "No courier delivered this order.");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(arr(r.store.seed, "complaints").size() + 1));
        c.addProperty("order_id", str(o, "order_id"));
        c.addProperty("user_id", str(o, "user_id"));
        c.addProperty("type", type);
        c.addProperty("about", type.equals("1") ? str(o, "business_id") : type.equals("2") ? str(o, "driver_id") : "");
        c.addProperty("content", r.need("content", "what went wrong"));
        c.addProperty("contact_name", r.need("contact_name", "your name"));
        c.addProperty("contact_number", r.need("contact_number", "your phone number"));
        c.add("images", images(r));
        c.addProperty("create_time", String.valueOf(r.store.now()));
        r.store.seed.getAsJsonArray("complaints").add(c);
        r.msg = "We have your complaint about " + COMPLAINT_ABOUT[Integer.parseInt(type)] + " and will call you back.";
        return new JsonPrimitive("1");
    }

    private static JsonArray images(Api.Req r) {
        if (r.p("images").isEmpty()) return new JsonArray();
        try {
            return com.google.gson.JsonParser.parseString(r.p("images")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Api.ApiError(401, "The pictures are not a list.");
        }
    }

    // ================================================================ tips

    /** A tip for the order's driver: a payable (order_type "tip", order_id its id) the app pays through the H5 pay screen. */
    private static JsonElement reward(Api.Req r) {
        JsonObject o = own(r, r.need("order_sn", "the order"), true);
        if (!tippable(r.store, o)) throw new Api.ApiError(403, "This order's driver can't be tipped.");
        double amount = num(r.p("amount"));
        if (amount <= 0 || amount > 100) throw new Api.ApiError(401, "Please give a tip between $0.01 and $100.");
        JsonObject t = new JsonObject();
        t.addProperty("id", "T" + (arr(r.store.seed, "tips").size() + 1));
        t.addProperty("order_sn", str(o, "order_sn"));
        t.addProperty("driver_id", str(o, "driver_id"));
        t.addProperty("user_id", str(o, "user_id"));
        t.addProperty("amount", money(amount));
        t.addProperty("status", "0");
        t.addProperty("create_time", String.valueOf(r.store.now()));
        r.store.seed.getAsJsonArray("tips").add(t);
        JsonObject out = new JsonObject();
        out.addProperty("order_id", str(t, "id"));
        out.addProperty("order_type", "tip");
        return out;
    }

    // ================================================================ address and driver

    /**
     * Order/changeAddr: another of the user's addresses for an order (order_sn) the driver hasn't taken yet. The data is
     * the delivery fee's difference (the fee of the order's way of delivery at its store now, less the one paid); with
     * submit=1 the store orders take the address and keep that difference.
     */
    private static JsonElement changeAddress(Api.Req r) {
        String sn = r.need("order_sn", "the order number"), id = r.need("address_id", "the new address");
        JsonObject first = own(r, sn, true), addr = null, type = null;
        for (JsonElement e : arr(r.store.seed, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "id").equals(id) && str(a, "user_id").equals(str(first, "user_id"))) addr = a;
        }
        if (addr == null) throw new Api.ApiError(401, "Unknown address " + id + ".");
        for (JsonElement e : arr(r.store.seed, "deliver_types")) if (str(e.getAsJsonObject(), "type").equals(str(first, "deliver_type"))) type = e.getAsJsonObject();
        if (type == null || !type.get("needs_address").getAsBoolean()) throw new Api.ApiError(403, "This order is not delivered to an address.");
        List<JsonObject> orders = new ArrayList<>();
        double difference = 0;
        for (JsonObject o : ordersOf(r.store, str(first, "user_id"))) {
            if (!str(o, "order_sn").equals(sn)) continue;
            int status = status(r.store, o), sub = (int) num(str(o, "sub_status"));
            if (status == 0) throw new Api.ApiError(403, "This order is not paid yet.");
            if (status > 2 || sub == 2 || sub == 3) throw new Api.ApiError(403, "This order's address can no longer be changed.");
            difference += num(str(type.getAsJsonObject("fees"), str(o, "business_id"))) - num(str(o, "deliver_price"));
            orders.add(o);
        }
        if (r.p("submit").equals("1")) {
            for (JsonObject o : orders) {
                Cart.deliverTo(o, addr);
                o.addProperty("difference", money(difference));
                event(r.store, o, str(o, "sub_status"), "The delivery address is now " + str(addr, "formatted_address") + ".");
            }
            r.msg = "Your order will be delivered to " + str(addr, "formatted_address") + ".";
        }
        return new JsonPrimitive(money(difference));
    }

    /** Order/callDriver: the driver of an order on its way is asked to call the receiver; the data is what the app shows. */
    private static JsonElement callDriver(Api.Req r) {
        JsonObject o = own(r, r.need("order_sn", "the order number"), true), d = driver(r.store, o);
        int status = status(r.store, o);
        if (d == null || status < 2) throw new Api.ApiError(403, "No driver has this order yet.");
        if (status > 3) throw new Api.ApiError(403, "This order has been delivered.");
        if (!str(d, "call").equals("1")) throw new Api.ApiError(403, str(d, "nickname") + " can't take calls.");
        event(r.store, o, str(o, "sub_status"), "You asked " + str(d, "nickname") + " to call you.");
        r.msg = str(d, "nickname") + " will call you on " + str(o, "receiver_phone") + " shortly.";
        return new JsonPrimitive(r.msg);
    }

    // ================================================================ order again

    /** Cart/repeat: the order's goods that are still sold go back into the user's cart (checked), as many as in stock. */
    private static JsonElement repeat(Api.Req r) {
        JsonObject o = own(r, r.need("order_id", "the order"), false);
        int added = 0;
        for (JsonElement l : arr(o, "goods")) {
            JsonObject line = l.getAsJsonObject(), g = r.store.goods.get(str(line, "goods_id"));
            if (g == null || num(str(g, "stock")) < 1) continue;
            JsonObject cart = null;
            for (JsonElement c : arr(r.store.seed, "cart_lines")) {
                JsonObject x = c.getAsJsonObject();
                if (str(x, "user_id").equals(str(o, "user_id")) && str(x, "goods_id").equals(str(line, "goods_id")) && str(x, "sku_id").isEmpty() && str(x, "group_id").isEmpty()) cart = x;
            }
            if (cart == null) {
                cart = new JsonObject();
                long id = 9000;
                for (JsonElement c : arr(r.store.seed, "cart_lines")) id = Math.max(id, (long) num(str(c.getAsJsonObject(), "id")));
                cart.addProperty("id", String.valueOf(id + 1));
                cart.addProperty("user_id", str(o, "user_id"));
                cart.addProperty("goods_id", str(line, "goods_id"));
                cart.addProperty("num", "0");
                r.store.seed.getAsJsonArray("cart_lines").add(cart);
            }
            cart.addProperty("num", String.valueOf((int) Math.min(num(str(g, "stock")), num(str(cart, "num")) + num(str(line, "num")))));
            cart.addProperty("checked", "1");
            added++;
        }
        if (added == 0) throw new Api.ApiError(403, "None of this order's goods are sold any more.");
        r.msg = "The order's goods are in your cart.";
        return new JsonPrimitive("1");
    }
}
