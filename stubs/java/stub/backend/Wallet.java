// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The wallet area: balance and bills, the payment password, opal coins (daily sign-in, records,
// transfers, tasks) and delivery addresses, each computed from the Store and seed-wallet.json.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Store.arr;
import static stub.backend.Store.money;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Wallet {
    private final Store store;

    private Wallet(Store store) {
        this.store = store;
    }

    static void register(Api api) {
        api.store.addSeed("seed-wallet.json");
        Shapes.define(
            "WalletEntity", "user_id country_id balance can_cashout_amount currency recharge withdrawal",
            "BillEntity", "id user_id amount service_charge type currency order_type order_sn description payment_method other_order_id status paid_time refund_time create_time",
            "SignPageEntity", "is_signin days title description rewards:[SignEntity]",
            "SignEntity", "id days title type type_value limit_user_num status is_reward",
            "TransRecordEntity", "from_user_id to_user_id quantity note create_time img",
            "TaskGroupEntity", "group_id name tasks:[TaskEntity]",
            "TaskEntity", "task_id title description opal type cid url business_type login status sub_title",
            "PackageAddressEntity", "name addresses:[AddressEntity]",
            "AddressEntity", "isFirstChild:b cName tag_id isSelected:b id name mobile id_card_no postcode country state city area address number latitude longitude place_id formatted_address is_default type county_id id_card_photos:[] delivery_start_time delivery_end_time");
        Wallet w = new Wallet(api.store);
        api.route("User/getWallet", w::wallet);
        api.route("Bill/list", w::bills);
        api.route("User/setPayPassword", w::setPayPassword);
        api.route("Signin/index", w::signInPage);
        api.route("Signin/signin", w::signIn);
        api.route("Opal/getUserRecords", w::opalRecords);
        api.route("Opal/transfer", w::transfer);
        api.route("Usertask/getTaskList", w::tasks);
        api.route("Address/listV2", w::addresses);
        api.route("Address/save", w::saveAddress);
        api.route("Address/delete", w::deleteAddress);
    }

    // ================================================================ balance and bills

    /** The balance; what can be cashed out is the money that came back or was earned (not topped up), up to the balance. */
    private JsonElement wallet(Api.Req r) {
        JsonObject u = r.requireUser();
        String uid = str(u, "user_id");
        double earned = 0, balance = num(str(u, "balance"));
        for (JsonObject b : billsOf(uid)) {
            if (!str(b, "order_type").equals("recharge") && num(str(b, "amount")) > 0) earned += num(str(b, "amount"));
        }
        double cashout = Math.min(balance, earned);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", uid);
        out.addProperty("country_id", r.countryId());
        out.addProperty("balance", money(balance));
        out.addProperty("can_cashout_amount", money(cashout));
        out.addProperty("currency", str(store.seed.getAsJsonObject("currencies"), r.countryId()));
        out.addProperty("recharge", "1");
        out.addProperty("withdrawal", cashout > 0 ? "1" : "0");
        return Shapes.of("WalletEntity", out);
    }

    /** The user's bills, newest first, a page at a time (page from 1). */
    private JsonElement bills(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        int page = (int) Math.max(1, num(r.p("page"))), size = (int) Math.max(1, num(r.p("page_size").isEmpty() ? "20" : r.p("page_size")));
        List<JsonObject> all = billsOf(uid);
        all.sort(Comparator.comparingDouble((JsonObject b) -> num(str(b, "create_time"))).reversed());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(Shapes.of("BillEntity", all.get(i)));
        return out;
    }

    private List<JsonObject> billsOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "bills")) if (str(e.getAsJsonObject(), "user_id").equals(uid)) out.add(e.getAsJsonObject());
        return out;
    }

    // ================================================================ payment password

    /** Sets the first payment password (the app sends its MD5); changing one takes an SMS code (User/resetPayPassword). */
    private JsonElement setPayPassword(Api.Req r) {
        JsonObject u = r.requireUser();
        String pwd = r.need("pay_password", "a payment password").toLowerCase(Locale.ROOT);
        if (!pwd.matches("[0-9a-f]{32}")) throw new Api.ApiError(401, "The payment password is not in the expected form.");
        if (!str(u, "pay_password").isEmpty()) throw new Api.ApiError(403, "You already have a payment password. Reset it with a code sent to your phone.");
        u.addProperty("pay_password", pwd);
        r.msg = "Your payment password is set.";
        return new JsonPrimitive("1");
    }

    // ================================================================ opal coins

    /** The user's sign-in streak: [days signed in a row, signed today]. A streak broken for a day starts over. */
    private Object[] streak(JsonObject u, String cityId) {
        JsonObject s = signState(u);
        LocalDate today = today(cityId), last = str(s, "last").isEmpty() ? null : LocalDate.parse(str(s, "last"));
        int days = (int) num(str(s, "days"));
        if (last == null || last.isBefore(today.minusDays(1))) days = 0;
        return new Object[]{days, today.equals(last)};
    }

    private JsonObject signState(JsonObject u) {
        JsonObject all = store.seed.getAsJsonObject("signins");
        if (!all.has(str(u, "user_id"))) all.add(str(u, "user_id"), new JsonObject());
        return all.getAsJsonObject(str(u, "user_id"));
    }

    private LocalDate today(String cityId) {
        return ZonedDateTime.now(store.clock).withZoneSameInstant(store.zone(cityId)).toLocalDate();
    }

    /** The week's rewards: the days already claimed in this round of the streak are marked. */
    private JsonElement signInPage(Api.Req r) {
        JsonObject u = r.requireUser();
        Object[] st = streak(u, r.cityId());
        int days = (int) st[0];
        JsonArray rewards = arr(store.seed, "signin_rewards");
        int claimed = days == 0 ? 0 : (days - 1) % rewards.size() + 1;
        if (!(boolean) st[1] && claimed == rewards.size()) claimed = 0;      // a full week done: the next starts afresh
        JsonArray list = new JsonArray();
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject d = rewards.get(i).getAsJsonObject().deepCopy();
            d.addProperty("days", String.valueOf(i + 1));
            d.addProperty("type", "opal");
            d.addProperty("status", "1");
            d.addProperty("is_reward", i < claimed ? "1" : "0");
            list.add(d);
        }
        JsonObject page = new JsonObject();
        page.addProperty("is_signin", (boolean) st[1] ? "1" : "0");
        page.addProperty("days", String.valueOf(days));
        page.addProperty("title", days == 0 ? "Sign in every day for more coins" : "Signed in " + days + (days == 1 ? " day" : " days") + " in a row");
        page.addProperty("description", "Day 7 brings " + str(rewards.get(rewards.size() - 1).getAsJsonObject(), "type_value") + " coins.");
        page.add("rewards", list);
        return Shapes.of("SignPageEntity", page);
    }

    /** Signs in once a day; the reward is the streak day's coins. */
    private JsonElement signIn(Api.Req r) {
        JsonObject u = r.requireUser();
        Object[] st = streak(u, r.cityId());
        if ((boolean) st[1]) throw new Api.ApiError(403, "You have already signed in today.");
        int days = (int) st[0] + 1;
        JsonArray rewards = arr(store.seed, "signin_rewards");
        long coins = (long) num(str(rewards.get((days - 1) % rewards.size()).getAsJsonObject(), "type_value"));
        JsonObject s = signState(u);
        s.addProperty("days", String.valueOf(days));
        s.addProperty("last", today(r.cityId()).toString());
        u.addProperty("opal", (long) num(str(u, "opal")) + coins);
        record("0", str(u, "user_id"), coins, "Daily sign-in, day " + days);
        r.msg = "Signed in: +" + coins + " coins.";
        return new JsonPrimitive(String.valueOf(coins));
    }

    private void record(String from, String to, long quantity, String note) {
        JsonObject rec = new JsonObject();
        rec.addProperty("from_user_id", from);
        rec.addProperty("to_user_id", to);
        rec.addProperty("quantity", String.valueOf(quantity));
        rec.addProperty("note", note);
        rec.addProperty("create_time", String.valueOf(store.now()));
        arr(store.seed, "opal_records").add(rec);
    }

    /** Coins in and out of the user's account, newest first; the amount is signed from the user's side. */
    private JsonElement opalRecords(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "opal_records")) {
            JsonObject rec = e.getAsJsonObject();
            if (str(rec, "from_user_id").equals(uid) || str(rec, "to_user_id").equals(uid)) mine.add(rec);
        }
        mine.sort(Comparator.comparingDouble((JsonObject rec) -> num(str(rec, "create_time"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject rec : mine) {
            boolean out2 = str(rec, "from_user_id").equals(uid);
            JsonObject other = store.users.get(str(rec, out2 ? "to_user_id" : "from_user_id"));
            JsonObject o = rec.deepCopy();
            o.addProperty("quantity", (out2 ? "-" : "+") + str(rec, "quantity"));
            o.addProperty("img", str(other, "avatar"));
            out.add(Shapes.of("TransRecordEntity", o));
        }
        return out;
    }

    /** Sends whole coins to another user (account name, member number or phone), checked against the payment password. */
    private JsonElement transfer(Api.Req r) {
        JsonObject u = r.requireUser();
        String to = r.need("to_user", "the receiving account");
        String qty = r.need("quantity", "the number of coins");
        String pwd = r.need("pay_password", "your payment password");
        if (str(u, "pay_password").isEmpty()) throw new Api.ApiError(403, "Please set a payment password first.");
        if (!pwd.equalsIgnoreCase(str(u, "pay_password"))) throw new Api.ApiError(403, "Wrong payment password.");
        long coins;
        try {
            coins = Long.parseLong(qty);
        } catch (NumberFormatException e) {
            throw new Api.ApiError(401, "Coins are sent in whole numbers.");
        }
        if (coins <= 0) throw new Api.ApiError(401, "Please enter the number of coins.");
        JsonObject target = null;
        for (JsonObject o : store.users.values()) {
            if (to.equalsIgnoreCase(str(o, "username")) || to.equals(str(o, "member_id")) || to.equals(str(o, "mobile"))) target = o;
        }
        if (target == null) throw new Api.ApiError(401, "There is no account " + to + ".");
        if (target == u) throw new Api.ApiError(401, "You cannot send coins to yourself.");
        long have = (long) num(str(u, "opal"));
        if (coins > have) throw new Api.ApiError(403, "You have only " + have + " coins.");
        u.addProperty("opal", have - coins);
        target.addProperty("opal", (long) num(str(target, "opal")) + coins);
        record(str(u, "user_id"), str(target, "user_id"), coins, r.p("note").isEmpty() ? "Transfer to " + str(target, "nickname") : r.p("note"));
        r.msg = coins + " coins sent to " + str(target, "nickname") + ".";
        return new JsonPrimitive(String.valueOf(have - coins));
    }

    /** The task groups; a task is done (status 1) once its kind is in the user's record (the sign-in task after today's sign-in). */
    private JsonElement tasks(Api.Req r) {
        JsonObject u = r.requireUser();
        boolean signedToday = (boolean) streak(u, r.cityId())[1];
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store.seed, "task_groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            for (JsonElement t : arr(g, "tasks")) {
                JsonObject task = t.getAsJsonObject();
                String kind = str(task, "type");
                boolean done = kind.equals("signin") ? signedToday : kind.equals("bind_mobile") && !str(u, "mobile").isEmpty();
                task.addProperty("status", done ? "1" : "0");
                task.addProperty("sub_title", "+" + str(task, "opal") + " coins");
            }
            out.add(Shapes.of("TaskGroupEntity", g));
        }
        return out;
    }

    // ================================================================ delivery addresses

    private List<JsonObject> addressesOf(String uid, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equals(uid) && (type.isEmpty() || str(a, "type").equals(type))) out.add(a);
        }
        return out;
    }

    /** The user's addresses of a type ("0" = all), grouped by the city nearest to each, the default first. */
    private JsonElement addresses(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String type = r.p("type").equals("0") ? "" : r.p("type");
        Map<String, JsonArray> byCity = new LinkedHashMap<>();
        List<JsonObject> list = addressesOf(uid, type);
        list.sort(Comparator.comparing((JsonObject a) -> !str(a, "is_default").equals("1")));
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            o.remove("user_id");
            byCity.computeIfAbsent(str(nearestCity(a), "name"), k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        byCity.forEach((name, items) -> {
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.add("addresses", items);
            out.add(Shapes.of("PackageAddressEntity", p));
        });
        return out;
    }

    private JsonObject nearestCity(JsonObject a) {
        double[] at = {num(str(a, "latitude")), num(str(a, "longitude"))};
        JsonObject best = null;
        for (JsonObject c : store.cities.values()) if (best == null || Store.metresTo(c, at) < Store.metresTo(best, at)) best = c;
        return best;
    }

    /** Adds (no address_id) or updates one of the user's delivery addresses; the place comes from the map picker. */
    private JsonElement saveAddress(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String name = r.need("name", "the receiver's name"), mobile = r.need("mobile", "the receiver's phone number");
        String place = r.need("place_id", "the place on the map");
        if (!mobile.matches("[0-9+ ]{7,15}")) throw new Api.ApiError(401, "The phone number " + mobile + " is not valid.");
        double lat = num(r.p("addr_lat")), lng = num(r.p("addr_lng"));
        if (lat == 0 && lng == 0) throw new Api.ApiError(401, "Please pick the address on the map.");
        JsonObject a = null;
        String id = r.p("address_id");
        if (!id.isEmpty()) {
            for (JsonObject o : addressesOf(uid, "")) if (str(o, "id").equals(id)) a = o;
            if (a == null) throw new Api.ApiError(401, "There is no address " + id + " in your account.");
        } else {
            a = new JsonObject();
            long next = 1;
            for (JsonElement e : arr(store.seed, "addresses")) next = Math.max(next, (long) num(str(e.getAsJsonObject(), "id")) + 1);
            id = String.valueOf(next);
            a.addProperty("id", id);
            a.addProperty("user_id", uid);
            a.addProperty("type", "1");
            a.addProperty("is_default", addressesOf(uid, "").isEmpty() ? "1" : "0");
            arr(store.seed, "addresses").add(a);
        }
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("place_id", place);
        a.addProperty("number", r.p("number"));
        a.addProperty("formatted_address", r.p("formatted_address"));
        a.addProperty("address", r.p("formatted_address"));
        a.addProperty("tag_id", r.p("tag_id"));
        a.addProperty("latitude", String.valueOf(lat));
        a.addProperty("longitude", String.valueOf(lng));
        a.addProperty("city", str(nearestCity(a), "name"));
        r.msg = "Address saved.";
        return new JsonPrimitive(id);
    }

    /** Deletes one of the user's addresses; when it was the default, the next one becomes the default. */
    private JsonElement deleteAddress(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String id = r.need("address_id", "the address");
        JsonArray all = arr(store.seed, "addresses");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (str(a, "id").equals(id) && str(a, "user_id").equals(uid)) {
                all.remove(i);
                List<JsonObject> left = addressesOf(uid, "");
                if (str(a, "is_default").equals("1") && !left.isEmpty()) left.get(0).addProperty("is_default", "1");
                r.msg = "Address deleted.";
                return new JsonPrimitive("1");
            }
        }
        throw new Api.ApiError(401, "There is no address " + id + " in your account.");
    }
}
