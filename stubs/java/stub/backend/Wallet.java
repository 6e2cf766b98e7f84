// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The wallet area: balance and bills, recharge and withdrawal, bank cards, the payment password,
// opal coins (the daily sign-in and the distribution check-in, records, transfers, tasks) and
// delivery addresses, each computed from the Store and seed-wallet.json. A recharge charged to a
// card, bound or not, waits for the bank's page, which can't confirm it here; like the payment
// services' stand-ins it answers unpaid.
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
            "CreditCardEntity", "id number card_type icon",
            "PayRechargeEntity", "amount counter_price payable_price has_pay_password balance payment_methods:[PayMethodEntity] promotions:[ChargeRecEntity] received_amount opal",
            "ChargeRecEntity", "id amount_c amount_s limit_time capital_id",
            "OpalRechargeEntity", "tips list:[OpalRecEntity]",
            "OpalRecEntity", "opal amount",
            "OutMoneyPreEntity", "balance service_fee_rate service_fee min_cashout_amount max_cashout_amount from to exchange_rate exchange_amount",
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
        api.route("User/resetPayPassword", w::resetPayPassword);
        api.route("Commbank/cardList", w::cards);
        api.route("Commbank/bind", w::bindCard);
        api.route("Commbank/unbind", w::unbindCard);
        api.route("Pay/rechargePreview", w::rechargePreview);
        api.route("Pay/rechargePay", w::rechargePay);
        api.route("Bill/cashoutPreview", w::cashoutPreview);
        api.route("Bill/cashoutSubmit", w::cashoutSubmit);
        JsonObject pages = api.store.seed.getAsJsonObject("pages");
        api.store.seed.getAsJsonObject("wallet_pages").entrySet().forEach(e -> pages.add(e.getKey(), e.getValue()));
        api.route("Signin/index", w::signInPage);
        api.route("Signin/signin", w::signIn);
        api.route("Opal/getUserRecords", w::opalRecords);
        api.route("Opal/transfer", w::transfer);
        api.route("Opal/recharge", w::opalPacks);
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
        double balance = num(str(u, "balance"));
        double cashout = cashable(u);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", uid);
        out.addProperty("country_id", r.countryId());
        out.addProperty("balance", money(balance));
        out.addProperty("can_cashout_amount", money(cashout));
        out.addProperty("currency", str(store.seed.getAsJsonObject("currencies"), r.countryId()));
        out.addProperty("recharge", rechargeMethods(r).size() > 0 ? "1" : "0");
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

    /** What can be cashed out: money that came back or was earned (not topped up), less what was withdrawn, up to the balance. */
    private double cashable(JsonObject u) {
        double earned = 0;
        for (JsonObject b : billsOf(str(u, "user_id"))) {
            double amount = str(b, "type").equals("1") ? num(str(b, "amount")) : -num(str(b, "amount"));
            String type = str(b, "order_type");
            if (type.equals("cashout") || !type.equals("recharge") && amount > 0) earned += amount;
        }
        return Math.max(0, Math.min(num(str(u, "balance")), earned));
    }

    /** Adds a line to the user's bills (a positive amount comes in, type 1; the amount is kept unsigned); the wallet's bill list shows it. */
    static void addBill(Store store, JsonObject user, double amount, String orderType, String sn, String description, String method) {
        JsonArray all = arr(store.seed, "bills");
        long next = 1;
        for (JsonElement e : all) next = Math.max(next, (long) num(str(e.getAsJsonObject(), "id")) + 1);
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(next));
        b.addProperty("user_id", str(user, "user_id"));
        b.addProperty("amount", money(Math.abs(amount)));
        b.addProperty("service_charge", "0.00");
        b.addProperty("type", amount >= 0 ? "1" : "2");
        b.addProperty("currency", "AUD");
        b.addProperty("order_type", orderType);
        b.addProperty("order_sn", sn);
        b.addProperty("description", description);
        b.addProperty("payment_method", method);
        b.addProperty("status", "1");
        b.addProperty("paid_time", String.valueOf(store.now()));
        b.addProperty("create_time", String.valueOf(store.now()));
        all.add(b);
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
        u.addProperty("pay_password", newPayPassword(u, r));
        r.msg = "Your payment password is set.";
        return new JsonPrimitive("1");
    }

    /** The first payment password the request gives (pay_password, an MD5); refused when the user has one. */
    static String newPayPassword(JsonObject u, Api.Req r) {
        String pwd = r.need("pay_password", "a payment password").toLowerCase(Locale.ROOT);
        if (!pwd.matches("[0-9a-f]{32}")) throw new Api.ApiError(401, "The payment password is not in the expected form.");
        if (!str(u, "pay_password").isEmpty()) throw new Api.ApiError(403, "You already have a payment password. Reset it with a code sent to your phone.");
        return pwd;
    }

    /** A forgotten payment password: the code sent to the user's phone, then the new one (MD5). */
    private JsonElement resetPayPassword(Api.Req r) {
        JsonObject u = r.requireUser();
        String code = r.need("code", "the code we sent you");
        String pwd = r.need("pay_password", "a payment password").toLowerCase(Locale.ROOT);
        if (!pwd.matches("[0-9a-f]{32}")) throw new Api.ApiError(401, "The payment password is not in the expected form.");
        if (!code.equals(Accounts.lastCode(store, str(u, "mobile")))) throw new Api.ApiError(403, "The code is wrong. Please check the code we sent you.");
        store.seed.getAsJsonObject("sms_codes").remove(str(u, "mobile"));
        u.addProperty("pay_password", pwd);
        r.msg = "Your payment password is changed.";
        return new JsonPrimitive("1");
    }

    private void checkPayPassword(JsonObject u, Api.Req r) {
        String pwd = r.need("pay_password", "your payment password");
        if (str(u, "pay_password").isEmpty()) throw new Api.ApiError(403, "Please set a payment password first.");
        if (!pwd.equalsIgnoreCase(str(u, "pay_password"))) throw new Api.ApiError(403, "Wrong payment password.");
    }

    // ================================================================ bank cards

    private List<JsonObject> cardsOf(String uid, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equals(uid) && str(c, "type").equals(type)) out.add(c);
        }
        return out;
    }

    /** The user's bound cards: the bank's (Commbank) unless another type is asked for. */
    private JsonElement cards(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        JsonArray out = new JsonArray();
        for (JsonObject c : cardsOf(uid, r.p("type").isEmpty() ? "commbank" : r.p("type"))) out.add(Shapes.of("CreditCardEntity", c));
        return out;
    }

    /** Binds a card: a valid number (Luhn), a month and two-digit year not past, a 3–4 digit code; the number is kept masked. */
    private JsonElement bindCard(Api.Req r) {
        JsonObject u = r.requireUser();
        String number = r.need("number", "the card number").replaceAll("[ -]", "");
        String month = r.need("month", "the expiry month"), year = r.need("year", "the expiry year");
        String cvc = r.need("security_code", "the security code");
        if (!number.matches("[0-9]{13,19}") || !luhn(number)) throw new Api.ApiError(401, "The card number is not valid.");
        if (!month.matches("[0-9]{1,2}") || !year.matches("[0-9]{2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) throw new Api.ApiError(401, "The expiry date is not valid.");
        LocalDate today = today(r.cityId());
        if (2000 + Integer.parseInt(year) < today.getYear() || 2000 + Integer.parseInt(year) == today.getYear() && Integer.parseInt(month) < today.getMonthValue()) throw new Api.ApiError(401, "This card has expired.");
        if (!cvc.matches("[0-9]{3,4}")) throw new Api.ApiError(401, "The security code is not valid.");
        String masked = "**** **** **** " + number.substring(number.length() - 4);
        for (JsonObject c : cardsOf(str(u, "user_id"), "commbank")) if (str(c, "number").equals(masked)) throw new Api.ApiError(403, "This card is already bound.");
        long next = 1;
        for (JsonElement e : arr(store.seed, "cards")) next = Math.max(next, (long) num(str(e.getAsJsonObject(), "id")) + 1);
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(next));
        c.addProperty("user_id", str(u, "user_id"));
        c.addProperty("type", "commbank");
        c.addProperty("number", masked);
        c.addProperty("card_type", number.startsWith("4") ? "Visa" : number.startsWith("5") || number.startsWith("2") ? "Mastercard" : number.startsWith("3") ? "Amex" : "Card");
        c.addProperty("icon", "");
        arr(store.seed, "cards").add(c);
        r.msg = "Card bound.";
        return new JsonPrimitive(String.valueOf(next));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Unbinds one of the user's cards, checked against the payment password. */
    private JsonElement unbindCard(Api.Req r) {
        JsonObject u = r.requireUser();
        String id = r.need("card_id", "the card");
        checkPayPassword(u, r);
        JsonArray all = arr(store.seed, "cards");
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (str(c, "id").equals(id) && str(c, "user_id").equals(str(u, "user_id"))) {
                all.remove(i);
                r.msg = "Card unbound.";
                return new JsonPrimitive("1");
            }
        }
        throw new Api.ApiError(401, "There is no card " + id + " in your account.");
    }

    // ================================================================ recharge and withdrawal

    /** The ways to top up offered in the user's country. */
    private List<JsonObject> rechargeMethods(Api.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "recharge_methods")) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement c : arr(m, "countries")) if (c.getAsString().equals(r.countryId())) out.add(m);
        }
        return out;
    }

    private JsonObject rechargeMethod(Api.Req r, String id) {
        for (JsonObject m : rechargeMethods(r)) if (str(m, "id").equals(id)) return m;
        return null;
    }

    /** The bonus of the largest promotion the amount reaches. */
    private double bonus(double amount) {
        double best = 0, reached = 0;
        for (JsonElement e : arr(store.seed, "recharge_promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (amount >= num(str(p, "amount_c")) && num(str(p, "amount_c")) >= reached) {
                reached = num(str(p, "amount_c"));
                best = num(str(p, "amount_s"));
            }
        }
        return best;
    }

    /**
     * A top-up quote: the method's fee on the amount, what is paid, what reaches the balance, the ways to pay;
     * for a pack of coins (opal), the pack's price and coins, payable from the balance too.
     */
    private JsonElement rechargePreview(Api.Req r) {
        JsonObject u = r.requireUser();
        JsonObject pack = r.p("opal").isEmpty() ? null : opalPack(r);
        double amount = pack != null ? num(str(pack, "amount")) : Math.max(0, num(r.p("amount")));
        JsonObject m = rechargeMethod(r, r.p("payment_method"));
        double fee = m == null ? 0 : Math.round(amount * num(str(m, "commission")) * 100) / 100.0;
        JsonObject q = new JsonObject();
        q.addProperty("amount", money(amount));
        q.addProperty("counter_price", money(fee));
        q.addProperty("payable_price", money(amount + fee));
        q.addProperty("has_pay_password", str(u, "pay_password").isEmpty() ? "0" : "1");
        q.addProperty("balance", money(num(str(u, "balance"))));
        q.addProperty("received_amount", money(pack != null ? 0 : amount + bonus(amount)));
        q.addProperty("opal", pack != null ? str(pack, "opal") : "0");
        JsonArray methods = new JsonArray();
        for (JsonObject x : pack != null ? opalMethods(r, u) : rechargeMethods(r)) methods.add(Shapes.of("PayMethodEntity", x));
        q.add("payment_methods", methods);
        q.add("promotions", pack != null ? new JsonArray() : arr(store.seed, "recharge_promotions").deepCopy());
        return Shapes.of("PayRechargeEntity", q);
    }

    /** Opens a top-up bill, left open for the way's service (a bound card is checked with the payment password). */
    private JsonElement rechargePay(Api.Req r) {
        JsonObject u = r.requireUser();
        if (!r.p("opal").isEmpty()) return opalPay(r, u);
        double amount = num(r.need("amount", "the amount"));
        JsonObject limits = store.seed.getAsJsonObject("recharge_limits");
        if (amount < num(str(limits, "min")) || amount > num(str(limits, "max"))) throw new Api.ApiError(401, "Top-ups are from " + str(limits, "min") + " to " + str(limits, "max") + ".");
        String method = r.need("payment_method", "a way to pay");
        JsonObject m = rechargeMethod(r, method);
        if (m == null) throw new Api.ApiError(401, "This way to pay is not offered.");
        String sn = "RC" + store.now() + str(u, "user_id");
        JsonObject bill = Cart.openBill(store, u, "R", amount, "recharge", sn, method);
        bill.addProperty("description", "Top-up");
        JsonObject back = new JsonObject();
        back.addProperty("payment_method", method);
        back.addProperty("bill_id", str(bill, "id"));
        back.addProperty("pay_status", "0");
        // what the way's service starts from (a card: the bank's page); the app asks Pay/query for the result on return
        Pay.service(store, u, List.of(), m, bill, back, r);
        store.payBills.put(str(bill, "id"), bill);
        return Shapes.of("PayBack", back);
    }

    /** A withdrawal quote: the fee, the limits (up to what can be cashed out) and the amount in the chosen currency. */
    private JsonElement cashoutPreview(Api.Req r) {
        JsonObject u = r.requireUser();
        String to = r.need("currency", "the currency");
        JsonObject rates = store.seed.getAsJsonObject("exchange_rates");
        if (!rates.has(to)) throw new Api.ApiError(401, "Withdrawals in " + to + " are not offered.");
        JsonObject c = store.seed.getAsJsonObject("cashout");
        double amount = Math.max(0, num(r.p("amount"))), rate = num(str(c, "fee_rate"));
        double fee = Math.round(amount * rate * 100) / 100.0;
        String from = str(store.seed.getAsJsonObject("currencies"), r.countryId());
        JsonObject q = new JsonObject();
        q.addProperty("balance", money(num(str(u, "balance"))));
        q.addProperty("service_fee_rate", str(c, "fee_rate"));
        q.addProperty("service_fee", money(fee));
        q.addProperty("min_cashout_amount", str(c, "min"));
        q.addProperty("max_cashout_amount", money(cashable(u)));
        q.addProperty("from", from);
        q.addProperty("to", to);
        double x = num(str(rates, to)) / num(str(rates, from));
        q.addProperty("exchange_rate", String.valueOf(x));
        q.addProperty("exchange_amount", money((amount - fee) * x));
        return Shapes.of("OutMoneyPreEntity", q);
    }

    /** Withdraws to a bank (account number, name, BSB, bank) or, in RMB, an Alipay account: the balance goes down at once. */
    private JsonElement cashoutSubmit(Api.Req r) {
        JsonObject u = r.requireUser();
        double amount = num(r.need("amount", "the amount"));
        String to = r.need("currency", "the currency");
        String account = r.need("account_number", "the account number"), name = r.need("account_name", "the account name");
        if (!to.equals("RMB") && !r.need("bsb", "the BSB").matches("[0-9]{3}-?[0-9]{3}")) throw new Api.ApiError(401, "The BSB is six digits.");
        String bank = to.equals("RMB") ? "Alipay" : r.need("bank_name", "the bank");
        double min = num(str(store.seed.getAsJsonObject("cashout"), "min")), max = cashable(u);
        if (amount < min || amount > max) throw new Api.ApiError(403, "You can withdraw from " + money(min) + " to " + money(max) + ".");
        u.addProperty("balance", money(num(str(u, "balance")) - amount));
        addBill(store, u, -amount, "cashout", "CO" + store.now() + str(u, "user_id"), "Withdrawal to " + bank + " (" + name + ", " + account + ")", "bank");
        r.msg = "Your withdrawal is on its way.";
        return new JsonPrimitive("1");
    }

    // ================================================================ opal coins

    /** The packs of coins on sale (Opal/recharge) and the tips under them. */
    private JsonElement opalPacks(Api.Req r) {
        r.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("tips", str(store.seed, "opal_pack_tips"));
        out.add("list", arr(store.seed, "opal_packs").deepCopy());
        return Shapes.of("OpalRechargeEntity", out);
    }

    private JsonObject opalPack(Api.Req r) {
        for (JsonElement e : arr(store.seed, "opal_packs")) if (str(e.getAsJsonObject(), "opal").equals(r.p("opal"))) return e.getAsJsonObject();
        throw new Api.ApiError(401, "There is no pack of " + r.p("opal") + " coins.");
    }

    /** Ways to pay for a pack: the balance first, then the top-up methods of the country. */
    private List<JsonObject> opalMethods(Api.Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "payment_methods")) {
            if (!str(e.getAsJsonObject(), "id").equals("0")) continue;
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("description", "Balance " + money(num(str(u, "balance"))));
            out.add(m);
        }
        out.addAll(rechargeMethods(r));
        return out;
    }

    /** Buys a pack: from the balance (with the payment password) it is settled at once; other ways open an unpaid bill for their service. */
    private JsonElement opalPay(Api.Req r, JsonObject u) {
        JsonObject pack = opalPack(r);
        double amount = num(str(pack, "amount"));
        String method = r.need("payment_method", "a way to pay");
        JsonObject offered = null;
        for (JsonObject m : opalMethods(r, u)) if (str(m, "id").equals(method)) offered = m;
        if (offered == null) throw new Api.ApiError(401, "This way to pay is not offered.");
        String sn = "OP" + store.now() + str(u, "user_id");
        JsonObject bill = Cart.openBill(store, u, "R", amount, "opal", sn, method);
        bill.addProperty("description", str(pack, "opal") + " coins");
        JsonObject back = new JsonObject();
        back.addProperty("payment_method", method);
        back.addProperty("bill_id", str(bill, "id"));
        back.addProperty("pay_status", "0");
        if (method.equals("0")) {
            checkPayPassword(u, r);
            double balance = num(str(u, "balance"));
            if (balance < amount) throw new Api.ApiError(403, "Your balance is not enough for this pack.");
            long coins = (long) num(str(pack, "opal"));
            u.addProperty("balance", money(balance - amount));
            u.addProperty("opal", (long) num(str(u, "opal")) + coins);
            addBill(store, u, -amount, "opal", sn, coins + " opal coins", method);
            record("0", str(u, "user_id"), coins, "Bought " + coins + " coins");
            bill.addProperty("status", "1");
            bill.addProperty("finish_time", String.valueOf(store.now()));
            back.addProperty("wallet_pay_status", "1");
            back.addProperty("pay_status", "1");
        } else {
            Pay.service(store, u, List.of(), offered, bill, back, r);
        }
        store.payBills.put(str(bill, "id"), bill);
        return Shapes.of("PayBack", back);
    }

    /** The user's sign-in streak of a source: [days signed in a row, signed today]. A streak broken for a day starts over. */
    private Object[] streak(JsonObject u, String cityId, String source) {
        JsonObject s = signState(u, source);
        LocalDate today = today(cityId), last = str(s, "last").isEmpty() ? null : LocalDate.parse(str(s, "last"));
        int days = (int) num(str(s, "days"));
        if (last == null || last.isBefore(today.minusDays(1))) days = 0;
        return new Object[]{days, today.equals(last)};
    }

    /** A user's sign-in state of one source: the wallet's daily sign-in (OPAL) and the distribution check-in (MEMBER) each keep their own. */
    private JsonObject signState(JsonObject u, String source) {
        JsonObject all = store.seed.getAsJsonObject("signins");
        String key = str(u, "user_id") + "/" + source;
        if (!all.has(key)) all.add(key, new JsonObject());
        return all.getAsJsonObject(key);
    }

    /** The sign-in source the request names: OPAL or MEMBER. */
    private static String signSource(Api.Req r) {
        String source = r.need("source", "the sign-in source");
        if (!source.equals("OPAL") && !source.equals("MEMBER")) throw new Api.ApiError(401, "Unknown sign-in source " + source + ".");
        return source;
    }

    private LocalDate today(String cityId) {
        return ZonedDateTime.now(store.clock).withZoneSameInstant(store.zone(cityId)).toLocalDate();
    }

    /** The week's rewards: the days already claimed in this round of the streak are marked. */
    private JsonElement signInPage(Api.Req r) {
        JsonObject u = r.requireUser();
        Object[] st = streak(u, r.cityId(), signSource(r));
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

    /** Signs in once a day per source; the reward is the streak day's coins. The data: the coins, or for MEMBER the message its page shows. */
    private JsonElement signIn(Api.Req r) {
        JsonObject u = r.requireUser();
        String source = signSource(r);
        Object[] st = streak(u, r.cityId(), source);
        if ((boolean) st[1]) throw new Api.ApiError(403, "You have already signed in today.");
        int days = (int) st[0] + 1;
        JsonArray rewards = arr(store.seed, "signin_rewards");
        long coins = (long) num(str(rewards.get((days - 1) % rewards.size()).getAsJsonObject(), "type_value"));
        JsonObject s = signState(u, source);
        s.addProperty("days", String.valueOf(days));
        s.addProperty("last", today(r.cityId()).toString());
        u.addProperty("opal", (long) num(str(u, "opal")) + coins);
        boolean member = source.equals("MEMBER");
        record("0", str(u, "user_id"), coins, (member ? "Distribution check-in, day " : "Daily sign-in, day ") + days);
        r.msg = (member ? "Checked in, day " + days : "Signed in") + ": +" + coins + " coins.";
        return new JsonPrimitive(member ? r.msg : String.valueOf(coins));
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
        long coins = Store.wholeOpals(qty, "coins");
        JsonObject target = null;
        for (JsonObject o : store.users.values()) {
            if (to.equalsIgnoreCase(str(o, "username")) || to.equals(str(o, "member_id")) || to.equals(str(o, "mobile"))) target = o;
        }
        if (target == null) throw new Api.ApiError(401, "There is no account " + to + ".");
        if (target == u) throw new Api.ApiError(401, "You cannot send coins to yourself.");
        long left = Store.moveOpals(u, target, coins, "coins");
        record(str(u, "user_id"), str(target, "user_id"), coins, r.p("note").isEmpty() ? "Transfer to " + str(target, "nickname") : r.p("note"));
        r.msg = coins + " coins sent to " + str(target, "nickname") + ".";
        return new JsonPrimitive(String.valueOf(left));
    }

    /** The task groups; a task is done (status 1) once its kind is in the user's record (the sign-in task after today's sign-in, the share task after a share today). */
    private JsonElement tasks(Api.Req r) {
        JsonObject u = r.requireUser();
        boolean signedToday = (boolean) streak(u, r.cityId(), "OPAL")[1], sharedToday = false;
        for (JsonElement e : arr(store.seed, "shares")) {
            JsonObject s = e.getAsJsonObject();
            sharedToday |= str(s, "user_id").equals(str(u, "user_id"))
                    && java.time.Instant.ofEpochSecond((long) num(str(s, "time"))).atZone(store.zone(r.cityId())).toLocalDate().equals(today(r.cityId()));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store.seed, "task_groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            for (JsonElement t : arr(g, "tasks")) {
                JsonObject task = t.getAsJsonObject();
                String kind = str(task, "type");
                boolean done = kind.equals("signin") ? signedToday : kind.equals("share") ? sharedToday : kind.equals("bind_mobile") && !str(u, "mobile").isEmpty();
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

    /**
     * Adds (no address_id) or updates one of the user's delivery addresses; the place comes from the map picker.
     * Without address_id and place_id (the address form sends address_id, empty for a new one), the group
     * checkout's receiver: who collects the user's orders at a pickup point.
     */
    private JsonElement saveAddress(Api.Req r) {
        JsonObject me = r.requireUser();
        String uid = str(me, "user_id");
        String name = r.need("name", "the receiver's name"), mobile = r.need("mobile", "the receiver's phone number");
        if (!mobile.matches("[0-9+ ]{7,15}")) throw new Api.ApiError(401, "The phone number " + mobile + " is not valid.");
        if (!r.params.containsKey("address_id") && r.p("place_id").isEmpty()) {
            me.addProperty("pickup_name", name);
            me.addProperty("pickup_mobile", mobile);
            r.msg = "Receiver saved.";
            return new JsonPrimitive("");
        }
        String place = r.need("place_id", "the place on the map");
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
