// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The account area: SMS codes (the stand-in's own, kept per phone number: it has no phone to text),
// registering, resetting a password, third-party log-in and binding it to a phone, the profile, a
// phone bound with the first payment password.
// Seed: seed-accounts.json (users, third-party links, the sign-in services the app offers).
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Store.arr;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {}

    static void register(Api api) {
        Store store = api.store;
        store.addSeed("seed-accounts.json");
        // the sign-in services the app shows on its account screen come with the constants
        store.seed.getAsJsonObject("constants").add("third_login", store.seed.get("third_login_services"));
        store.seed.add("sms_codes", new JsonObject());
        api.route("User/isMobileExist", r -> new JsonPrimitive(byMobile(store, r.p("mobile_code"), r.need("mobile", "your phone number")) != null ? "1" : "0"));
        api.route("Verifycode/send", r -> sendCode(store, r));
        api.route("Verifycode/verify", r -> {
            checkCode(store, r);
            r.msg = "The code is correct.";
            return new JsonPrimitive("1");
        });
        api.route("User/register", r -> registerUser(api, r));
        api.route("User/resetPassword", r -> resetPassword(store, r));
        api.route("User/thirdLogin", r -> thirdLogin(api, r));
        api.route("User/thirdLoginBindMobile", r -> bindThird(api, r));
        api.route("User/setUserInfo", r -> setUserInfo(api, r));
        api.route("User/bindMobile", r -> bindMobile(store, r));
        api.route("User/bindMobileAndSetPayPassword", r -> bindMobileAndSetPayPassword(store, r));
    }

    /** A signed-in user's new phone number, once the code sent to it is given; "1" when it is bound. */
    private static JsonElement bindMobile(Store store, Api.Req r) {
        JsonObject u = r.requireUser();
        bindPhone(store, r, u);
        useCode(store, r);
        r.msg = "Your phone number is now +" + str(u, "mobile_code") + " " + str(u, "mobile") + ".";
        return new JsonPrimitive("1");
    }

    /** The phone (mobile_code, mobile) becomes u's once the code sent to it is checked; no other account may hold it. */
    private static void bindPhone(Store store, Api.Req r, JsonObject u) {
        String code = r.need("mobile_code", "your country code"), mobile = digits(r.need("mobile", "your phone number"));
        checkCode(store, r);
        JsonObject holder = byMobile(store, code, mobile);
        if (holder != null && holder != u) throw new Api.ApiError(403, "This phone number already has an account.");
        u.addProperty("mobile_code", code);
        u.addProperty("mobile", mobile);
    }

    /** A user with no phone sets the first payment password (MD5) with the phone it binds, checked by the code sent there; "1". */
    private static JsonElement bindMobileAndSetPayPassword(Store store, Api.Req r) {
        JsonObject u = r.requireUser();
        String pwd = Wallet.newPayPassword(u, r);
        bindPhone(store, r, u);
        u.addProperty("pay_password", pwd);
        useCode(store, r);
        r.msg = "Your phone number is bound and your payment password is set.";
        return new JsonPrimitive("1");
    }

    /** The number without separators or leading zeros (how users are matched). */
    private static String digits(String mobile) {
        return mobile.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }

    /** The user with this phone number; any country code when code is empty. */
    static JsonObject byMobile(Store store, String code, String mobile) {
        String m = digits(mobile);
        for (JsonObject u : store.users.values()) {
            if (!m.isEmpty() && m.equals(str(u, "mobile")) && (code.isEmpty() || code.equals(str(u, "mobile_code")))) return u;
        }
        return null;
    }

    /** A new six-digit code for the number, valid for the seed's minutes; it replaces the previous one. */
    private static JsonElement sendCode(Store store, Api.Req r) {
        String mobile = digits(r.need("mobile", "your phone number"));
        if (mobile.length() < 6) throw new Api.ApiError(401, "Please give a valid phone number.");
        JsonObject sent = new JsonObject();
        sent.addProperty("code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
        sent.addProperty("mobile_code", r.p("mobile_code"));
        sent.addProperty("expires", store.now() + 60L * (long) num(str(store.seed.getAsJsonObject("sms"), "valid_minutes")));
        store.seed.getAsJsonObject("sms_codes").add(mobile, sent);
        r.msg = "A code was sent to +" + r.p("mobile_code") + " " + mobile + ".";
        return new JsonPrimitive(1);
    }

    /** The code last sent to the number (the stand-in's stand-in for the user's phone), or null. */
    static String lastCode(Store store, String mobile) {
        JsonObject sent = store.seed.getAsJsonObject("sms_codes").getAsJsonObject(digits(mobile));
        return sent == null ? null : str(sent, "code");
    }

    /** The code given must be the one last sent to the number and not expired. */
    private static void checkCode(Store store, Api.Req r) {
        String mobile = digits(r.need("mobile", "your phone number"));
        String code = r.need("code", "the code we sent you");
        JsonObject sent = store.seed.getAsJsonObject("sms_codes").getAsJsonObject(mobile);
        if (sent == null || !code.equals(str(sent, "code"))) throw new Api.ApiError(403, "The code is wrong. Please check the code we sent you.");
        if (store.now() > num(str(sent, "expires"))) throw new Api.ApiError(403, "The code has expired. Please ask for a new one.");
    }

    /** Uses the code up once the action it was asked for is done. */
    private static void useCode(Store store, Api.Req r) {
        store.seed.getAsJsonObject("sms_codes").remove(digits(r.p("mobile")));
    }

    private static JsonElement registerUser(Api api, Api.Req r) {
        Store store = api.store;
        String code = r.need("mobile_code", "your country code");
        String mobile = digits(r.need("mobile", "your phone number"));
        String name = r.need("username", "an account name");
        String password = r.need("password", "a password");
        checkCode(store, r);
        if (byMobile(store, code, mobile) != null) throw new Api.ApiError(403, "This phone number already has an account.");
        for (JsonObject u : store.users.values()) {
            if (name.equalsIgnoreCase(str(u, "username"))) throw new Api.ApiError(403, "The account name " + name + " is taken.");
        }
        String inviter = r.p("inviter_member_id");
        if (!inviter.isEmpty() && store.users.values().stream().noneMatch(u -> inviter.equals(str(u, "member_id")))) {
            throw new Api.ApiError(401, "There is no member " + inviter + " to invite you.");
        }
        JsonObject u = newUser(store, code, mobile, name, name);
        u.addProperty("password", password);
        u.addProperty("email", r.p("email"));
        u.addProperty("inviter_member_id", inviter);
        useCode(store, r);
        r.msg = "Welcome, " + name + ".";
        return api.account(u, store.newSession(str(u, "user_id")));
    }

    private static JsonObject newUser(Store store, String code, String mobile, String username, String nickname) {
        long id = 0, member = 0;
        for (JsonObject u : store.users.values()) {
            id = Math.max(id, (long) num(str(u, "user_id")));
            member = Math.max(member, (long) num(str(u, "member_id")));
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(id + 1));
        u.addProperty("member_id", String.valueOf(member + 1));
        u.addProperty("username", username);
        u.addProperty("nickname", nickname);
        u.addProperty("mobile_code", code);
        u.addProperty("mobile", mobile);
        u.addProperty("email", "");
        u.addProperty("avatar", "");
        u.addProperty("password", "");
        u.addProperty("pay_password", "");
        u.addProperty("balance", "0.00");
        u.addProperty("credit", "0");
        u.addProperty("opal", 0);
        u.addProperty("coupon_num", 0);
        store.seed.getAsJsonArray("users").add(u);
        store.users.put(str(u, "user_id"), u);
        return u;
    }

    /** The number's account gets the new (MD5) password; data 1. Any country code: the app sends none here. */
    private static JsonElement resetPassword(Store store, Api.Req r) {
        String password = r.need("password", "a new password");
        checkCode(store, r);
        JsonObject u = byMobile(store, "", r.p("mobile"));
        if (u == null) throw new Api.ApiError(403, "No account has this phone number.");
        u.addProperty("password", password);
        useCode(store, r);
        r.msg = "Your password was changed. Please log in.";
        return new JsonPrimitive(1);
    }

    /**
     * The sign-in service's answer (data, JSON) names the person: openid (QQ), id (Facebook),
     * id_token (Google) or code (WeChat). Linked to a user: code "1" and the account; else code "0"
     * and the third_id to bind a phone to.
     */
    private static JsonElement thirdLogin(Api api, Api.Req r) {
        Store store = api.store;
        String type = r.need("type", "the sign-in service");
        if (!"1".equals(str(store.seed.getAsJsonObject("constants").getAsJsonObject("third_login"), type))) {
            throw new Api.ApiError(403, "Signing in with " + type + " is not offered.");
        }
        JsonObject data;
        try {
            data = JsonParser.parseString(r.need("data", "the sign-in answer")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Api.ApiError(401, "The sign-in answer is not readable.");
        }
        String who = "";
        for (String key : new String[]{"openid", "id", "id_token", "code"}) if (who.isEmpty()) who = str(data, key);
        if (who.isEmpty()) throw new Api.ApiError(401, "The sign-in answer names nobody.");
        String thirdId = type + ":" + who;
        JsonObject out = new JsonObject();
        out.addProperty("third_id", thirdId);
        for (JsonElement e : arr(store.seed, "third_links")) {
            JsonObject link = e.getAsJsonObject();
            JsonObject u = store.users.get(str(link, "user_id"));
            if (thirdId.equals(str(link, "third_id")) && u != null) {
                out.addProperty("code", "1");
                out.add("user", api.account(u, store.newSession(str(u, "user_id"))));
                r.msg = "Welcome back, " + str(u, "nickname") + ".";
                return out;
            }
        }
        out.addProperty("code", "0");
        out.add("user", Shapes.of("AccountEntity", null));
        r.msg = "Please bind a phone number.";
        return out;
    }

    /** Binds the third_id to the number's account (a new account when the number has none) and logs in. */
    private static JsonElement bindThird(Api api, Api.Req r) {
        Store store = api.store;
        String code = r.need("mobile_code", "your country code");
        String mobile = digits(r.need("mobile", "your phone number"));
        String thirdId = r.need("third_id", "the sign-in to bind");
        if (!thirdId.startsWith(r.need("type", "the sign-in service") + ":")) throw new Api.ApiError(401, "The sign-in does not match its service.");
        checkCode(store, r);
        for (JsonElement e : arr(store.seed, "third_links")) {
            if (thirdId.equals(str(e.getAsJsonObject(), "third_id"))) throw new Api.ApiError(403, "This sign-in is already bound to an account.");
        }
        JsonObject u = byMobile(store, code, mobile);
        if (u == null) u = newUser(store, code, mobile, "u" + code + mobile, "+" + code + " " + mobile);
        JsonObject link = new JsonObject();
        link.addProperty("third_id", thirdId);
        link.addProperty("user_id", str(u, "user_id"));
        store.seed.getAsJsonArray("third_links").add(link);
        useCode(store, r);
        r.msg = "Your sign-in is now bound to +" + code + " " + mobile + ".";
        return api.account(u, store.newSession(str(u, "user_id")));
    }

    /** Sets the fields the app edits (nickname, email, avatar) on the caller's account. */
    private static JsonElement setUserInfo(Api api, Api.Req r) {
        JsonObject u = r.requireUser();
        String nickname = r.p("nickname"), email = r.p("email");
        if (r.params.containsKey("nickname") && (nickname.length() < 2 || nickname.length() > 20)) {
            throw new Api.ApiError(401, "A nickname has 2 to 20 characters.");
        }
        if (r.params.containsKey("email") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Api.ApiError(401, "Please give a valid email address.");
        }
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (p.getKey().equals("nickname") || p.getKey().equals("email") || p.getKey().equals("avatar")) u.addProperty(p.getKey(), p.getValue().trim());
        }
        r.msg = "Your details were saved.";
        return api.account(u, r.token());
    }
}
