// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The short videos (J24): the feeds, views, likes and follows (each counted once a user), comments,
// shares, opal gifts to a video's author, a user's page with their videos, fans and followed users,
// and the video upload (video/upVideosV2), each computed from the Store. Seed: seed-videos.json
// ("videos", "video_likes", "video_follows", "video_comments", "video_opals"; its "users" and
// "adverts" join the seed's).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.backend.Store.arr;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Videos {
    private final Store store;

    private Videos(Store store) {
        this.store = store;
    }

    static void register(Api api) {
        api.store.addSeed("seed-videos.json");
        Shapes.define(
            "Video", "id:i user_id pic_url title video_num video_url adr avatar msg_num:i yes_num:i yes_no:i video_status:i on:i video_face_num:i distance:i opal:i share_num:i",
            "VideoUser", "avatar user_id nickname user_sex:i each:i foce:i intro intor_txt grade:i grade_name",
            "UserInfo", "user:VideoUser fans_num:i v_num:i msg_num:i on_num:i l_num:i yes_num:i",
            "VideoComment", "id:i v_id:i user_id msg update_time:l avatar nickname pic_url user_sex:i",
            "VideoLove", "user_id avatar nickname pic_url user_sex:i update_time:l intor_txt",
            "OpalUserList", "count:i list:[VideoUser]");
        Videos v = new Videos(api.store);
        api.route("Video/getVideos", v::feed);
        api.route("Video/addVideoView", r -> v.bump(r, "views"));
        api.route("Video/sendYesForMsg", v::like);
        api.route("Video/setFoces", v::follow);
        api.route("Video/shareVideoToOther", r -> {
            r.requireUser();
            return v.bump(r, "shares");
        });
        api.route("Video/delVideo", v::delete);
        api.route("Video/getVideoMsg", v::comments);
        api.route("Video/sendVideoMsg", v::comment);
        api.route("Video/getVideosMsgForUser", v::commentsOnMine);
        api.route("Video/getUserYesList", v::likesOfMine);
        api.route("Video/myPageHome", v::userPage);
        api.route("Video/myPageHomeList", v::userVideos);
        api.route("Video/getFans", r -> v.people(r, true));
        api.route("Video/getFoces", r -> v.people(r, false));
        api.route("video/upVideosV2", v::upload);
        api.route("Video/sendAb", v::sendOpal);
        api.route("Video/getOpalHistory", v::opalSenders);
    }

    // ---------------------------------------------------------------- data

    private JsonArray list(String key) {
        if (!store.seed.has(key)) store.seed.add(key, new JsonArray());
        return store.seed.getAsJsonArray(key);
    }

    private List<JsonObject> rows(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The video of v_id that isn't deleted, or a 401. */
    private JsonObject video(Api.Req r) {
        String id = r.need("v_id", "the video");
        for (JsonObject v : rows("videos")) if (str(v, "id").equals(id) && !v.has("deleted")) return v;
        throw new Api.ApiError(401, "This video no longer exists.");
    }

    private List<JsonObject> videosOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : rows("videos")) if (str(v, "user_id").equals(userId) && !v.has("deleted")) out.add(v);
        out.sort(Comparator.comparingDouble((JsonObject v) -> num(str(v, "create_time"))).reversed());
        return out;
    }

    private int count(String key, String field, String value) {
        int n = 0;
        for (JsonObject o : rows(key)) if (str(o, field).equals(value)) n++;
        return n;
    }

    private boolean has(String key, String f1, String v1, String f2, String v2) {
        for (JsonObject o : rows(key)) if (str(o, f1).equals(v1) && str(o, f2).equals(v2)) return true;
        return false;
    }

    /** Adds the pair once (on) or drops it (off); whether anything changed. */
    private boolean set(String key, String f1, String v1, String f2, String v2, boolean on) {
        JsonArray a = list(key);
        for (int i = 0; i < a.size(); i++) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (str(o, f1).equals(v1) && str(o, f2).equals(v2)) {
                if (!on) a.remove(i);
                return !on;
            }
        }
        if (!on) return false;
        JsonObject o = new JsonObject();
        o.addProperty(f1, v1);
        o.addProperty(f2, v2);
        o.addProperty("time", String.valueOf(store.now()));
        a.add(o);
        return true;
    }

    private long nextId() {
        long id = 0;
        for (String key : new String[]{"videos", "video_comments"}) for (JsonObject o : rows(key)) id = Math.max(id, (long) num(str(o, "id")));
        return id + 1;
    }

    /** A video as the app reads it, with its counts and what the viewer (null: a guest) did to it. */
    private JsonObject out(JsonObject v, JsonObject viewer) {
        String id = str(v, "id"), author = str(v, "user_id"), me = viewer == null ? "" : str(viewer, "user_id");
        JsonObject o = v.deepCopy();
        o.addProperty("avatar", str(store.users.get(author), "avatar"));
        o.addProperty("video_num", str(v, "views").isEmpty() ? "0" : str(v, "views"));
        o.addProperty("msg_num", count("video_comments", "v_id", id));
        o.addProperty("yes_num", count("video_likes", "v_id", id));
        o.addProperty("yes_no", has("video_likes", "v_id", id, "user_id", me) ? 1 : 0);
        o.addProperty("on", has("video_follows", "author_id", author, "user_id", me) ? 1 : 0);
        o.addProperty("share_num", str(v, "shares").isEmpty() ? "0" : str(v, "shares"));
        long opals = 0;
        for (JsonObject g : rows("video_opals")) if (str(g, "v_id").equals(id)) opals += (long) num(str(g, "quantity"));
        o.addProperty("opal", opals);
        return Shapes.of("Video", o);
    }

    private JsonArray outAll(List<JsonObject> videos, Api.Req r) {
        JsonObject viewer = r.user();
        JsonArray a = new JsonArray();
        for (JsonObject v : page(videos, r)) a.add(out(v, viewer));
        return a;
    }

    /** page (from 1) of page_re items (10 if not given). */
    private static <T> List<T> page(List<T> all, Api.Req r) {
        int page = Math.max(1, (int) num(r.p("page")));
        int size = r.p("page_re").isEmpty() ? 10 : Math.max(1, (int) num(r.p("page_re")));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private JsonObject person(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        String id = str(u, "user_id");
        o.addProperty("user_id", id);
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("user_sex", str(u, "user_sex"));
        o.addProperty("intro", str(u, "intro"));
        o.addProperty("intor_txt", str(u, "intro"));
        String me = viewer == null ? "" : str(viewer, "user_id");
        boolean iFollow = has("video_follows", "author_id", id, "user_id", me), followsMe = has("video_follows", "author_id", me, "user_id", id);
        o.addProperty("foce", iFollow ? 1 : 0);
        o.addProperty("each", iFollow && followsMe ? 1 : 0);
        return Shapes.of("VideoUser", o);
    }

    // ---------------------------------------------------------------- endpoints

    /** Video/getVideos: page_type 1 newest first, 2 the authors the user follows, 3 most viewed first. */
    private JsonElement feed(Api.Req r) {
        String type = r.p("page_type").isEmpty() ? "1" : r.p("page_type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : rows("videos")) if (!v.has("deleted")) all.add(v);
        if (type.equals("2")) {
            String me = str(r.requireUser(), "user_id");
            all.removeIf(v -> !has("video_follows", "author_id", str(v, "user_id"), "user_id", me));
        }
        Comparator<JsonObject> newest = Comparator.comparingDouble((JsonObject v) -> num(str(v, "create_time"))).reversed();
        all.sort(type.equals("3") ? Comparator.comparingDouble((JsonObject v) -> num(str(v, "views"))).reversed().thenComparing(newest) : newest);
        return outAll(all, r);
    }

    /** Counts one more of field (views, shares) on the video v_id. */
    private JsonElement bump(Api.Req r, String field) {
        JsonObject v = video(r);
        v.addProperty(field, String.valueOf((long) num(str(v, field)) + 1));
        return new JsonPrimitive(str(v, field));
    }

    /** Video/sendYesForMsg: type 1 likes, 0 takes the like back; a user's like counts once. */
    private JsonElement like(Api.Req r) {
        String me = str(r.requireUser(), "user_id");
        JsonObject v = video(r);
        set("video_likes", "v_id", str(v, "id"), "user_id", me, !r.p("type").equals("0"));
        return new JsonPrimitive(count("video_likes", "v_id", str(v, "id")));
    }

    /** Video/setFoces: type 1 follows the author u_aothor_id, 0 stops; once a user, never oneself. */
    private JsonElement follow(Api.Req r) {
        String me = str(r.requireUser(), "user_id");
        String author = r.need("u_aothor_id", "whom to follow");
        if (!store.users.containsKey(author)) throw new Api.ApiError(401, "No such user.");
        if (author.equals(me)) throw new Api.ApiError(401, "You can't follow yourself.");
        set("video_follows", "author_id", author, "user_id", me, !r.p("type").equals("0"));
        return new JsonPrimitive(count("video_follows", "author_id", author));
    }

    /** Video/delVideo: the author's own video only. */
    private JsonElement delete(Api.Req r) {
        String me = str(r.requireUser(), "user_id");
        JsonObject v = video(r);
        if (!str(v, "user_id").equals(me)) throw new Api.ApiError(403, "Only the author can delete this video.");
        v.addProperty("deleted", "1");
        r.msg = "Deleted.";
        return new JsonPrimitive(str(v, "id"));
    }

    private JsonObject commentOut(JsonObject c, JsonObject v) {
        JsonObject o = c.deepCopy();
        JsonObject u = store.users.get(str(c, "user_id"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("user_sex", str(u, "user_sex"));
        o.addProperty("pic_url", str(v, "pic_url"));
        o.addProperty("update_time", str(c, "time"));
        return Shapes.of("VideoComment", o);
    }

    /** Video/getVideoMsg: a video's comments, newest first. */
    private JsonElement comments(Api.Req r) {
        JsonObject v = video(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : rows("video_comments")) if (str(c, "v_id").equals(str(v, "id"))) all.add(c);
        all.sort(Comparator.comparingDouble((JsonObject c) -> num(str(c, "time"))).thenComparingDouble(c -> num(str(c, "id"))).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject c : page(all, r)) a.add(commentOut(c, v));
        return a;
    }

    /** Video/sendVideoMsg: a signed-in user's comment (msg) on v_id. */
    private JsonElement comment(Api.Req r) {
        JsonObject user = r.requireUser();
        JsonObject v = video(r);
        String msg = r.need("msg", "your comment");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId()));
        c.addProperty("v_id", str(v, "id"));
        c.addProperty("user_id", str(user, "user_id"));
        c.addProperty("msg", msg);
        c.addProperty("time", String.valueOf(store.now()));
        list("video_comments").add(c);
        r.msg = "Comment posted.";
        return new JsonPrimitive(count("video_comments", "v_id", str(v, "id")));
    }

    /** Video/getVideosMsgForUser: others' comments on the signed-in user's videos, newest first. */
    private JsonElement commentsOnMine(Api.Req r) {
        String me = str(r.requireUser(), "user_id");
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject v : videosOf(me)) for (JsonObject c : rows("video_comments")) {
            if (str(c, "v_id").equals(str(v, "id")) && !str(c, "user_id").equals(me)) all.add(new JsonObject[]{c, v});
        }
        all.sort(Comparator.comparingDouble((JsonObject[] p) -> num(str(p[0], "time"))).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject[] p : page(all, r)) a.add(commentOut(p[0], p[1]));
        return a;
    }

    /** Video/getUserYesList: who liked the signed-in user's videos, newest first. */
    private JsonElement likesOfMine(Api.Req r) {
        String me = str(r.requireUser(), "user_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : videosOf(me)) for (JsonObject l : rows("video_likes")) {
            if (!str(l, "v_id").equals(str(v, "id")) || str(l, "user_id").equals(me)) continue;
            JsonObject u = store.users.get(str(l, "user_id")), o = new JsonObject();
            o.addProperty("user_id", str(l, "user_id"));
            o.addProperty("avatar", str(u, "avatar"));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("user_sex", str(u, "user_sex"));
            o.addProperty("pic_url", str(v, "pic_url"));
            o.addProperty("update_time", str(l, "time"));
            o.addProperty("intor_txt", str(v, "title"));
            all.add(Shapes.of("VideoLove", o));
        }
        all.sort(Comparator.comparingDouble((JsonObject o) -> num(str(o, "update_time"))).reversed());
        return Api.toArray(page(all, r));
    }

    private JsonObject author(Api.Req r) {
        JsonObject u = store.users.get(r.need("to_user_id", "the user"));
        if (u == null) throw new Api.ApiError(401, "No such user.");
        return u;
    }

    /** Video/myPageHome: the user, their fans, follows, videos and the likes and comments these have. */
    private JsonElement userPage(Api.Req r) {
        JsonObject u = author(r);
        String id = str(u, "user_id");
        List<JsonObject> mine = videosOf(id);
        int likes = 0, comments = 0;
        for (JsonObject v : mine) {
            likes += count("video_likes", "v_id", str(v, "id"));
            comments += count("video_comments", "v_id", str(v, "id"));
        }
        JsonObject o = new JsonObject();
        o.add("user", person(u, r.user()));
        o.addProperty("fans_num", count("video_follows", "author_id", id));
        o.addProperty("on_num", count("video_follows", "user_id", id));
        o.addProperty("v_num", mine.size());
        o.addProperty("yes_num", likes);
        o.addProperty("msg_num", comments);
        o.addProperty("l_num", count("video_likes", "user_id", id));
        return Shapes.of("UserInfo", o);
    }

    /** Video/myPageHomeList: type_list 0 the user's own videos, 1 the videos they liked. */
    private JsonElement userVideos(Api.Req r) {
        String id = str(author(r), "user_id");
        List<JsonObject> all;
        if (r.p("type_list").equals("1")) {
            all = new ArrayList<>();
            for (JsonObject v : rows("videos")) if (!v.has("deleted") && has("video_likes", "v_id", str(v, "id"), "user_id", id)) all.add(v);
        } else {
            all = videosOf(id);
        }
        return outAll(all, r);
    }

    /** Video/getFans (who follows the signed-in user) and Video/getFoces (whom they follow). */
    private JsonElement people(Api.Req r, boolean fans) {
        JsonObject me = r.requireUser();
        String id = str(me, "user_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : rows("video_follows")) {
            String other = fans ? (str(f, "author_id").equals(id) ? str(f, "user_id") : null) : (str(f, "user_id").equals(id) ? str(f, "author_id") : null);
            if (other != null && store.users.containsKey(other)) all.add(person(store.users.get(other), me));
        }
        return Api.toArray(page(all, r));
    }

    /**
     * video/upVideosV2: a signed-in user's video (the "file" part) with its cover (pic_url, a picture
     * they uploaded) and title; kept and served at /files/, listed first in the feeds.
     */
    private JsonElement upload(Api.Req r) {
        JsonObject user = r.requireUser();
        byte[] bytes = r.params.getOrDefault("file", "").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        if (bytes.length == 0) throw new Api.ApiError(401, "Please choose a video.");
        String cover = r.p("pic_url");
        if (!cover.isEmpty() && !store.uploads.containsKey(cover.substring(cover.lastIndexOf('/') + 1))) throw new Api.ApiError(401, "The cover was not uploaded.");
        String name = "video-upload-" + (store.uploads.size() + 1) + ".mp4";
        store.uploads.put(name, bytes);
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(nextId()));
        v.addProperty("user_id", str(user, "user_id"));
        v.addProperty("title", r.p("title"));
        v.addProperty("pic_url", cover);
        v.addProperty("video_url", store.link("/files/" + name));
        v.addProperty("adr", r.p("adr"));
        v.addProperty("video_status", "1");
        v.addProperty("create_time", String.valueOf(store.now()));
        list("videos").add(v);
        r.msg = "Your video is published.";
        return new JsonPrimitive(str(v, "video_url"));
    }

    /** Video/sendAb: quantity opal coins from the signed-in user to the author (to_user_id) of v_id. */
    private JsonElement sendOpal(Api.Req r) {
        JsonObject me = r.requireUser();
        JsonObject v = video(r);
        if (!str(v, "user_id").equals(r.need("to_user_id", "the author"))) throw new Api.ApiError(401, "That is not this video's author.");
        if (str(v, "user_id").equals(str(me, "user_id"))) throw new Api.ApiError(401, "You can't send opals to yourself.");
        long qty = Store.wholeOpals(r.need("quantity", "the number of opals"), "opals");
        JsonObject author = store.users.get(str(v, "user_id"));
        long left = Store.moveOpals(me, author, qty, "opals");
        JsonObject g = new JsonObject();
        g.addProperty("v_id", str(v, "id"));
        g.addProperty("user_id", str(me, "user_id"));
        g.addProperty("author_id", str(author, "user_id"));
        g.addProperty("quantity", String.valueOf(qty));
        g.addProperty("time", String.valueOf(store.now()));
        list("video_opals").add(g);
        r.msg = qty + " opals sent to " + str(author, "nickname") + ".";
        return new JsonPrimitive(left);
    }

    /** Video/getOpalHistory: the users who sent to_user_id opals, latest first, length (all if not given) of them, and how many. */
    private JsonElement opalSenders(Api.Req r) {
        String author = str(author(r), "user_id");
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonObject g : rows("video_opals")) if (str(g, "author_id").equals(author)) gifts.add(g);
        gifts.sort(Comparator.comparingDouble((JsonObject g) -> num(str(g, "time"))).reversed());
        java.util.LinkedHashSet<String> senders = new java.util.LinkedHashSet<>();
        for (JsonObject g : gifts) if (store.users.containsKey(str(g, "user_id"))) senders.add(str(g, "user_id"));
        int length = r.p("length").isEmpty() ? senders.size() : (int) num(r.p("length"));
        JsonArray people = new JsonArray();
        for (String id : senders) if (people.size() < length) people.add(person(store.users.get(id), r.user()));
        JsonObject o = new JsonObject();
        o.addProperty("count", senders.size());
        o.add("list", people);
        return Shapes.of("OpalUserList", o);
    }
}
