// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The endpoints of the Me tab and its screens: member (VIP) info, the tab's adverts, my coupons,
// redeeming a coupon code, driver applications, picture uploads and feedback, each computed from the Store (seed-me.json);
// the distribution pages' rules, commissions and upgrade packages (seed-distribution.json).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stub.backend.Store.arr;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Me {
    private final Store store;

    private Me(Store store) {
        this.store = store;
    }

    static void register(Api api) {
        api.store.addSeed("seed-me.json");
        Me me = new Me(api.store);
        // the seed gives when a coupon was taken in days before the server's start
        for (JsonElement e : arr(api.store.seed, "user_coupons")) {
            JsonObject rel = e.getAsJsonObject();
            rel.addProperty("take_time", String.valueOf(api.store.now() - (long) num(str(rel, "taken_days_ago")) * 86400L));
        }
        api.route("Member/getMemberInfo", me::memberInfo);
        api.route("Advert/mine", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : api.store.adverts("mine", r.cityId())) out.add(Shapes.of("XEntity", a));
            return out;
        });
        api.route("Coupon/userCouponList", me::userCoupons);
        api.route("Coupon/exchange", me::exchange);
        api.route("Driver/apply", me::applyDriver);
        api.route("Upload/uploadImg", me::uploadImage);
        api.route("feedback/add", me::feedback);
        api.route("Member/getRankingList", me::ranking);
        api.store.addSeed("seed-distribution.json");
        Shapes.define(
            "VipIncomeEntity", "id member_id buyer_user_id level o_amount rate amount description order_sn status finish_time create_time nickname",
            "UpgradeEntity", "id member_id amount create_time description use_time");
        api.route("Member/getMemberRules", r -> me.rules());
        api.route("Member/getIncomeList", me::incomes);
        api.route("Member/getUpgradePackageList", r -> me.upgradePackages(r, null));
        api.route("Member/useUpgradePackage", me::useUpgradePackage);
    }

    /**
     * Member/getRankingList: the members the caller invited (level 2) or those they invited in turn
     * (level 3), by the sales they brought: tag 1 their own paid orders, 2 their invitees' orders,
     * 3 both; highest first, paged.
     */
    private JsonElement ranking(Api.Req r) {
        JsonObject me = r.requireUser();
        String level = r.p("level").isEmpty() ? "2" : r.p("level"), tag = r.p("tag").isEmpty() ? "1" : r.p("tag");
        if (!level.matches("[23]") || !tag.matches("[123]")) throw new Api.ApiError(401, "Unknown ranking " + level + "/" + tag + ".");
        List<JsonObject> members = invitedBy(List.of(me));
        if (level.equals("3")) members = invitedBy(members);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members) {
            double total = 0;
            if (!tag.equals("2")) total += sales(List.of(m));
            if (!tag.equals("1")) total += sales(invitedBy(List.of(m)));
            JsonObject e = new JsonObject();
            e.addProperty("buyer_user_id", str(m, "user_id"));
            e.addProperty("nickname", str(m, "nickname"));
            e.addProperty("total_amount", Store.money(total));
            out.add(e);
        }
        out.sort((a, b) -> Double.compare(num(str(b, "total_amount")), num(str(a, "total_amount"))));
        return Api.toArray(Food.page(out, r));
    }

    private List<JsonObject> invitedBy(List<JsonObject> inviters) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.users.values()) {
            for (JsonObject i : inviters) if (!str(i, "member_id").isEmpty() && str(u, "inviter_member_id").equals(str(i, "member_id"))) out.add(u);
        }
        return out;
    }

    /** What the users' paid orders (not refunded) came to: their goods and delivery. */
    private double sales(List<JsonObject> users) {
        double total = 0;
        for (JsonObject o : paidOrders(users)) total += orderTotal(o);
        return total;
    }

    /** The users' paid orders that weren't refunded. */
    private List<JsonObject> paidOrders(List<JsonObject> users) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            int sub = (int) num(str(o, "sub_status"));
            if (users.stream().noneMatch(u -> str(u, "user_id").equals(str(o, "user_id"))) || num(str(o, "status")) < 1 || sub == 2 || sub == 3) continue;
            out.add(o);
        }
        return out;
    }

    /** An order's goods and delivery. */
    private double orderTotal(JsonObject o) {
        double total = num(str(o, "deliver_price"));
        for (JsonElement l : arr(o, "goods")) total += num(str(store.goods.get(str(l.getAsJsonObject(), "goods_id")), "price")) * num(str(l.getAsJsonObject(), "num"));
        return total;
    }

    // ================================================================ distribution pages

    /** Member/getMemberRules: each grade with its picture and rules (the points it takes, its benefits). */
    private JsonElement rules() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store.seed, "member_grades")) {
            JsonObject g = e.getAsJsonObject(), rule = new JsonObject();
            rule.addProperty("name", str(g, "grade_name"));
            rule.addProperty("grade", str(g, "grade"));
            JsonArray benefits = arr(g, "benefits"), lines = new JsonArray();
            rule.addProperty("img", benefits.size() == 0 ? "" : str(benefits.get(0).getAsJsonObject(), "icon"));
            lines.add(num(str(g, "points")) == 0 ? "Every member starts here." : "From " + str(g, "points") + " points.");
            for (JsonElement b : benefits) lines.add(str(b.getAsJsonObject(), "title") + ": " + str(b.getAsJsonObject(), "desc"));
            rule.add("rules", lines);
            out.add(rule);
        }
        return out;
    }

    /**
     * Member/getIncomeList: the caller's commission on the paid orders of the members they invited
     * (tag 1), of those they invited (tag 2) and one level further (tag 3), at the level's rate;
     * status 1 the finished orders' (settled), 0 the others' (not yet); newest first, paged.
     */
    private JsonElement incomes(Api.Req r) {
        JsonObject me = r.requireUser();
        String tag = r.p("tag").isEmpty() ? "1" : r.p("tag"), status = r.p("status").isEmpty() ? "1" : r.p("status");
        String rate = str(store.seed.getAsJsonObject("commission_rates"), tag);
        if (rate.isEmpty()) throw new Api.ApiError(401, "Unknown income level " + tag + ".");
        List<JsonObject> members = List.of(me);
        for (int level = 0; level < (int) num(tag); level++) members = invitedBy(members);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : paidOrders(members)) {
            String settled = num(str(o, "status")) >= 4 ? "1" : "0";
            if (!settled.equals(status)) continue;
            double total = orderTotal(o);
            JsonObject buyer = store.users.get(str(o, "user_id"));
            JsonObject e = new JsonObject();
            e.addProperty("id", str(o, "order_id"));
            e.addProperty("member_id", str(me, "member_id"));
            e.addProperty("buyer_user_id", str(o, "user_id"));
            e.addProperty("level", tag);
            e.addProperty("o_amount", Store.money(total));
            e.addProperty("rate", rate);
            e.addProperty("amount", Store.money(total * num(rate)));
            e.addProperty("description", "Order " + str(o, "order_sn"));
            e.addProperty("order_sn", str(o, "order_sn"));
            e.addProperty("status", settled);
            e.addProperty("finish_time", settled.equals("1") ? str(o, "create_time") : "");
            e.addProperty("create_time", str(o, "create_time"));
            e.addProperty("nickname", str(buyer, "nickname"));
            out.add(Shapes.of("VipIncomeEntity", e));
        }
        out.sort((a, b) -> Double.compare(num(str(b, "create_time")), num(str(a, "create_time"))));
        return Api.toArray(Food.page(out, r));
    }

    /** Member/getUpgradePackageList: the caller's upgrade packages (or the one of them with [id]). */
    private JsonArray upgradePackages(Api.Req r, String id) {
        String memberId = str(r.requireUser(), "member_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store.seed, "upgrade_packages")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "member_id").equals(memberId) && (id == null || str(p, "id").equals(id))) out.add(Shapes.of("UpgradeEntity", p));
        }
        return out;
    }

    /** Member/useUpgradePackage: an unused package of the caller's adds its points to their membership. */
    private JsonElement useUpgradePackage(Api.Req r) {
        JsonObject user = r.requireUser();
        String id = r.need("package_id", "the package");
        JsonObject p = find("upgrade_packages", "id", id);
        if (p == null || upgradePackages(r, id).size() == 0) throw new Api.ApiError(401, "No such upgrade package.");
        if (num(str(p, "use_time")) > 0) throw new Api.ApiError(403, "This package has been used.");
        JsonObject member = find("members", "user_id", str(user, "user_id"));
        if (member == null) {
            member = new JsonObject();
            member.addProperty("user_id", str(user, "user_id"));
            member.addProperty("points", "0");
            store.seed.getAsJsonArray("members").add(member);
        }
        member.addProperty("points", String.valueOf((long) (num(str(member, "points")) + num(str(p, "amount")))));
        p.addProperty("use_time", String.valueOf(store.now()));
        return new JsonPrimitive("1");
    }

    /** feedback/add: a signed-in user's words (content) and the uploaded pictures (imgs, a list of their URLs), kept in "feedback". */
    private JsonElement feedback(Api.Req r) {
        JsonObject user = r.requireUser();
        String content = r.need("content", "your feedback");
        JsonArray imgs = r.p("imgs").isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(r.p("imgs")).getAsJsonArray();
        for (JsonElement img : imgs) {
            String url = img.getAsString();
            if (!store.uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) throw new Api.ApiError(401, "A picture was not uploaded.");
        }
        if (!store.seed.has("feedback")) store.seed.add("feedback", new JsonArray());
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(store.seed.getAsJsonArray("feedback").size() + 1));
        f.addProperty("user_id", str(user, "user_id"));
        f.addProperty("content", content);
        f.add("imgs", imgs);
        f.addProperty("create_time", String.valueOf(store.now()));
        store.seed.getAsJsonArray("feedback").add(f);
        r.msg = "Thank you for your feedback.";
        return new JsonPrimitive("1");
    }

    /** Upload/uploadImg: a signed-in user's picture (the "file" part), kept and served; the data is its URL. */
    private JsonElement uploadImage(Api.Req r) {
        r.requireUser();
        byte[] bytes = r.params.getOrDefault("file", "").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        if (bytes.length == 0) throw new Api.ApiError(401, "Please choose a picture.");
        boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P', jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        if (!png && !jpeg) throw new Api.ApiError(401, "Only JPEG and PNG pictures can be uploaded.");
        String name = "upload-" + (store.uploads.size() + 1) + (png ? ".png" : ".jpg");
        store.uploads.put(name, bytes);
        return new JsonPrimitive(store.link("/files/" + name));
    }

    // ================================================================ member (VIP) area

    /** The user's grade from their points: the highest grade whose threshold they reach, and the way to the next. */
    private JsonElement memberInfo(Api.Req r) {
        JsonObject user = r.requireUser();
        JsonObject member = find("members", "user_id", str(user, "user_id"));
        long points = member == null ? 0 : (long) num(str(member, "points"));
        List<JsonObject> grades = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "member_grades")) grades.add(e.getAsJsonObject());
        grades.sort((a, b) -> Double.compare(num(str(a, "points")), num(str(b, "points"))));
        int at = 0;
        for (int i = 0; i < grades.size(); i++) if (points >= num(str(grades.get(i), "points"))) at = i;
        JsonObject grade = grades.get(at);
        JsonObject out = new JsonObject();
        out.addProperty("id", member == null ? "" : str(member, "user_id"));
        out.addProperty("country_id", r.countryId());
        out.addProperty("points", String.valueOf(points));
        out.addProperty("grade", str(grade, "grade"));
        out.addProperty("grade_name", str(grade, "grade_name"));
        out.addProperty("start_date", member == null ? "" : str(member, "start_date"));
        out.addProperty("end_date", member == null ? "" : str(member, "end_date"));
        JsonArray list = new JsonArray();
        for (JsonObject g : grades) list.add(grade(g));
        out.add("grades", list);
        if (at + 1 < grades.size()) {
            JsonObject next = grades.get(at + 1);
            long missing = (long) num(str(next, "points")) - points;
            out.addProperty("tip", missing + " more points to " + str(next, "grade_name"));
        } else {
            out.addProperty("tip", "You are at the top grade.");
        }
        List<JsonObject> rules = store.adverts("vip_rule", r.cityId());
        out.add("rule_advert", rules.isEmpty() ? JsonNull.INSTANCE : Shapes.of("XEntity", rules.get(0)));
        return out;
    }

    private static JsonObject grade(JsonObject g) {
        JsonObject out = new JsonObject();
        out.addProperty("grade", str(g, "grade"));
        out.addProperty("grade_name", str(g, "grade_name"));
        out.addProperty("points", str(g, "points"));
        out.addProperty("points_label", str(g, "points") + " points");
        JsonArray benefits = new JsonArray();
        for (JsonElement e : arr(g, "benefits")) {
            JsonObject b = e.getAsJsonObject(), x = new JsonObject();
            x.addProperty("icon", str(b, "icon"));
            x.addProperty("title", str(b, "title"));
            x.addProperty("desc", str(b, "desc"));
            x.add("advert", Shapes.of("XEntity", b.getAsJsonObject("advert")));
            benefits.add(x);
        }
        out.add("benefits", benefits);
        return out;
    }

    // ================================================================ my coupons

    /**
     * The user's unused coupons still in date: scope 1 = those taken or redeemed (used at the
     * store's checkout), scope 2 = those bought (shown as a QR code at the store).
     */
    private JsonElement userCoupons(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String scope = r.p("scope").isEmpty() ? "1" : r.p("scope");
        if (!scope.equals("1") && !scope.equals("2")) throw new Api.ApiError(401, "Unknown coupon list " + scope + ".");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "user_coupons")) {
            JsonObject rel = e.getAsJsonObject();
            boolean bought = str(rel, "source").equals("buy");
            if (str(rel, "user_id").equals(uid) && str(rel, "status").equals("1") && bought == scope.equals("2")
                    && expiresAt(store, rel) > store.now()) mine.add(rel);
        }
        mine.sort((a, b) -> Long.compare(expiresAt(store, a), expiresAt(store, b)));
        JsonArray out = new JsonArray();
        for (JsonObject rel : mine) {
            JsonObject c = store.coupons.get(str(rel, "coupon_id"));
            JsonObject shop = store.stores.get(str(c, "business_id"));
            JsonObject x = c.deepCopy();
            x.addProperty("id", str(rel, "id"));                  // the user's coupon (coupon_relation_id)
            x.addProperty("coupon_id", str(c, "id"));
            x.addProperty("status", "1");
            x.addProperty("business_type", str(shop, "type"));
            x.addProperty("storeName", str(shop, "name"));
            x.addProperty("expire_type", "1");
            x.addProperty("expire_time", String.valueOf(expiresAt(store, rel)));
            x.addProperty("amount_text", str(c, "type").equals("2") ? str(c, "discount") + "% off" : "$" + Store.money(num(str(c, "amount"))) + " off");
            x.addProperty("limit_amount_text", "On orders over $" + Store.money(num(str(c, "limit_amount"))));
            x.addProperty("expire_text", "Valid until " + java.time.Instant.ofEpochSecond(expiresAt(store, rel))
                    .atZone(store.zone(str(shop, "capital_id"))).toLocalDate());
            out.add(Shapes.of("CouponEntity", x));
        }
        return out;
    }

    static long expiresAt(Store store, JsonObject rel) {
        JsonObject c = store.coupons.get(str(rel, "coupon_id"));
        return (long) num(str(rel, "take_time")) + (long) num(str(c, "expire_day")) * 86400L;
    }

    /** Redeems a code (any case) for its coupon: once per code, within the coupon's stock and per-user limit. */
    private JsonElement exchange(Api.Req r) {
        JsonObject user = r.requireUser();
        String uid = str(user, "user_id");
        String code = r.need("code", "the coupon code").toUpperCase(Locale.ROOT);
        JsonObject entry = find("coupon_codes", "code", code);
        if (entry == null) throw new Api.ApiError(401, "The code " + code + " is not valid.");
        if (!str(entry, "used_by").isEmpty()) throw new Api.ApiError(403, "This code has already been used.");
        JsonObject c = store.coupons.get(str(entry, "coupon_id"));
        issue(store, user, c, "code");
        entry.addProperty("used_by", uid);
        r.msg = str(c, "title") + " was added to your coupons.";
        return new JsonPrimitive("1");
    }

    /** Gives the user a coupon (source: take, code, buy) within its stock and per-user limit. */
    static JsonObject issue(Store store, JsonObject user, JsonObject c, String source) {
        String uid = str(user, "user_id");
        if (num(str(c, "num")) <= 0) throw new Api.ApiError(403, "All of these coupons have been given out.");
        int held = 0;
        for (JsonElement e : arr(store.seed, "user_coupons")) {
            JsonObject rel = e.getAsJsonObject();
            if (str(rel, "user_id").equals(uid) && str(rel, "coupon_id").equals(str(c, "id"))) held++;
        }
        long limit = (long) num(str(c, "limit_user_num"));
        if (limit > 0 && held >= limit) throw new Api.ApiError(403, "You already have this coupon.");
        c.addProperty("num", String.valueOf((long) num(str(c, "num")) - 1));
        JsonObject rel = new JsonObject();
        rel.addProperty("id", "r" + (arr(store.seed, "user_coupons").size() + 1));
        rel.addProperty("user_id", uid);
        rel.addProperty("coupon_id", str(c, "id"));
        rel.addProperty("source", source);
        rel.addProperty("status", "1");
        rel.addProperty("take_time", String.valueOf(store.now()));
        store.seed.getAsJsonArray("user_coupons").add(rel);
        user.addProperty("coupon_num", (long) num(str(user, "coupon_num")) + 1);
        return rel;
    }

    // ================================================================ driver applications

    /** A driver application for a city: name and phone needed; one open application per user. */
    private JsonElement applyDriver(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String cityId = r.need("work_capital_id", "the city you want to work in");
        if (!store.cities.containsKey(cityId)) throw new Api.ApiError(401, "Unknown city " + cityId + ".");
        String name = r.need("name", "your name"), mobile = r.need("mobile", "your phone number");
        String jobType = r.p("job_type");
        if (!jobType.equals("0") && !jobType.equals("1")) throw new Api.ApiError(401, "Please choose full time or part time.");
        if (find("driver_applications", "user_id", uid) != null) throw new Api.ApiError(403, "You have already applied. We will be in touch.");
        JsonObject a = new JsonObject();
        a.addProperty("user_id", uid);
        a.addProperty("work_capital_id", cityId);
        a.addProperty("job_type", jobType);
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("email", r.p("email"));
        a.addProperty("create_time", String.valueOf(store.now()));
        if (!store.seed.has("driver_applications")) store.seed.add("driver_applications", new JsonArray());
        store.seed.getAsJsonArray("driver_applications").add(a);
        r.msg = "Thank you, " + name + ". We will contact you about driving in " + str(store.city(cityId), "name") + ".";
        return new JsonPrimitive("1");
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : arr(store.seed, list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
