/*
 * Stand-in for the app's own server (which can't be had): a small working replacement written from
 * what the client sends and reads (shared/API.md). It answers every /api/... call from one in-memory
 * state (users found or made by Oauth/login and named by their sesskey afterwards, posts, replies,
 * praise, favourites, reports, feedback, measurements, self-check settings, pushes), serves the
 * html pages and the files the app shows (splash, avatars, post images and their ___WxH thumbnail
 * names, video, apk), and loads boards, questionnaire, share texts, pages and first posts from
 * seed.json beside it. JDK HttpServer on 127.0.0.1 only; only the path matters, as the client's
 * HTTP stand-in sends every host here.
 *
 * Run: java -cp <classes>:<android-all.jar> -Djalvedex.server.port=18080 server.AppServer
 * Tests: AppServer s = AppServer.start(port); ... s.reset(); ... s.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {

    public static void main(String[] args) throws IOException {
        AppServer s = start(Integer.getInteger("jalvedex.server.port", 18080));
        System.out.println("AppServer listening on " + s.baseUrl());
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the seed state loaded. */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The fields of the last call to /api/NAME (e.g. "User/douserSuggest"), or null: what tests read back. */
    public synchronized Map<String, String> lastCall(String name) {
        return calls.get(name);
    }

    /** Drops everything the clients did and reloads seed.json. */
    public synchronized void reset() {
        try {
            load();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Pins the post to the top of its board, as the board's keepers do. */
    public synchronized void pin(int postId) {
        posts.get(postId).top = "1";
    }

    // ---- state -------------------------------------------------------------------------------

    static final class User {
        final int uid;
        final Map<String, String> f = new HashMap<>();           // profile fields, API key names
        final Map<String, String[]> oauth = new LinkedHashMap<>(); // oauth_type -> uid, token, expire
        final LinkedHashSet<Integer> favs = new LinkedHashSet<>();
        User(int uid) { this.uid = uid; }
        String g(String k) { String v = f.get(k); return v == null ? "" : v; }
    }

    static final class Post {
        int id, uid, read;
        String weiba, title, content, video = "", digest = "0", top = "0", topImg = "";
        long time, last;
        boolean reported;
        final List<String> images = new ArrayList<>();
        final Set<Integer> praise = new LinkedHashSet<>();
    }

    static final class Reply {
        int id, post, uid, parent, toReply, toUid;
        String content, attach = "";
        long time;
        boolean reported;
        final Set<Integer> praise = new LinkedHashSet<>();
    }

    static final class Fail extends RuntimeException {
        final int code;
        final JSONObject body;
        Fail(int code, String msg) { this(code, msg, new JSONObject()); }
        Fail(int code, String msg, JSONObject body) { super(msg); this.code = code; this.body = body; }
    }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>();
        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    }

    interface Api { Object call(Req r) throws JSONException; }

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("y-M-d");
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_CUT = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private final HttpServer http;
    private final String base;
    private final Map<String, Api> api = new HashMap<>();
    private JSONObject seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> bySess = new HashMap<>();
    private final Map<String, JSONObject> weibas = new LinkedHashMap<>();
    private final TreeMap<Integer, Post> posts = new TreeMap<>();
    private final TreeMap<Integer, Reply> replies = new TreeMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>(), suggestions = new ArrayList<>();
    private final Map<String, Deque<JSONObject>> pushes = new HashMap<>();
    private final Set<String> pushed = new HashSet<>();
    private final Map<String, Map<String, String>> calls = new HashMap<>();
    private int fileSeq;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        routes();
        reset();
        http.createContext("/", this::serve);
        http.start();
    }

    private void load() throws JSONException, IOException {
        InputStream in = AppServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream("stubs/server/seed.json");
        try (InputStream s = in) {
            seed = new JSONObject(new String(s.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
        }
        users.clear(); bySess.clear(); weibas.clear(); posts.clear(); replies.clear(); types.clear();
        files.clear(); reports.clear(); suggestions.clear(); pushes.clear(); pushed.clear(); fileSeq = 0;
        long now = System.currentTimeMillis();
        JSONObject images = seed.getJSONObject("images");
        for (Iterator<String> it = images.keys(); it.hasNext();) {
            String path = it.next();
            JSONArray a = images.getJSONArray(path);
            // Every seeded image is a one-colour PNG of the size listed in seed.json, while the
            // real server hands out actual pictures.
            put(path, png(a.getInt(0), a.getInt(1), Integer.parseInt(a.getString(2), 16)), "image/png");
        }
        // A bare ftyp box and an empty zip: enough for a player or installer to be handed a file.
        put(seed.getString("video"), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '2'}, "video/mp4");
        byte[] zip = new byte[22];
        zip[0] = 'P'; zip[1] = 'K'; zip[2] = 5; zip[3] = 6;
        put(seed.getString("apk"), zip, "application/vnd.android.package-archive");
        JSONArray ws = seed.getJSONArray("weiba");
        for (int i = 0; i < ws.length(); i++) weibas.put(ws.getJSONObject(i).getString("weiba_id"), ws.getJSONObject(i));
        JSONArray us = seed.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            JSONObject o = us.getJSONObject(i);
            User u = newUser(o.getString("uname"), o.getString("sex"), now);
            for (String k : new String[] {"cup", "cup_fruit", "attribute", "user_category_name"}) u.f.put(k, o.getString(k));
            u.f.put("avatar", base + o.getString("avatar"));
            u.f.put("birthday", o.getString("birthday"));
            u.f.put("constellation", sign(LocalDate.parse(o.getString("birthday"))));
            u.f.put("is_doQuest", "1");
            u.oauth.put(o.getString("oauth_type"), new String[] {o.getString("oauth_uid"), "seed-token",
                    at(now + 30L * 86400000, SECOND)});
        }
        JSONArray ps = seed.getJSONArray("posts");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject o = ps.getJSONObject(i);
            Post p = newPost(o.getInt("user"), o.getString("weiba_id"), o.getString("title"), o.getString("content"),
                    now - o.getLong("minutes_ago") * 60000);
            p.read = o.optInt("read");
            p.digest = o.optString("digest", "0");
            p.top = o.optString("top", "0");
            p.topImg = o.has("top_img") ? base + o.getString("top_img") : "";
            p.video = o.optString("videourl");
            JSONArray im = o.optJSONArray("images");
            for (int k = 0; im != null && k < im.length(); k++) p.images.add(base + im.getString(k));
            JSONArray pr = o.optJSONArray("praise");
            for (int k = 0; pr != null && k < pr.length(); k++) p.praise.add(pr.getInt(k));
        }
        JSONArray rs = seed.getJSONArray("replies");
        for (int i = 0; i < rs.length(); i++) {
            JSONObject o = rs.getJSONObject(i);
            Reply x = newReply(posts.get(o.getInt("post")), o.getInt("user"), o.getString("content"),
                    now - o.getLong("minutes_ago") * 60000);
            x.parent = o.optInt("parent");
            x.toUid = o.optInt("to_user");
            x.toReply = x.parent;
            JSONArray pr = o.optJSONArray("praise");
            for (int k = 0; pr != null && k < pr.length(); k++) x.praise.add(pr.getInt(k));
        }
    }

    private User newUser(String name, String sex, long now) throws JSONException {
        User u = new User(users.size() + 1);
        u.f.put("uname", name.isEmpty() ? "木瓜" + (100000 + u.uid) : name);
        u.f.put("sex", sex);
        u.f.put("avatar", base + seed.getString("default_avatar"));
        u.f.put("ctime", at(now, SECOND));
        u.f.put("mugua_num", String.valueOf(100000 + u.uid));
        u.f.put("is_doQuest", "0");
        u.f.put("checkactivation", "0");
        u.f.put("checktype", "0");
        u.f.put("sesskey", UUID.randomUUID().toString().replace("-", ""));
        users.put(u.uid, u);
        bySess.put(u.g("sesskey"), u);
        return u;
    }

    private Post newPost(int uid, String weiba, String title, String content, long time) {
        Post p = new Post();
        p.id = posts.isEmpty() ? 1 : posts.lastKey() + 1;
        p.uid = uid; p.weiba = weiba; p.title = title; p.content = content; p.time = p.last = time;
        posts.put(p.id, p);
        return p;
    }

    private Reply newReply(Post p, int uid, String content, long time) {
        Reply x = new Reply();
        x.id = replies.isEmpty() ? 1 : replies.lastKey() + 1;
        x.post = p.id; x.uid = uid; x.content = content; x.time = time;
        p.last = Math.max(p.last, time);
        replies.put(x.id, x);
        return x;
    }

    // ---- the calls ---------------------------------------------------------------------------

    private void routes() {
        api.put("Public/firing", r -> obj("adroid_url_720_1000", base + seed.getString("splash")));
        api.put("Client/checkUpdate", this::checkUpdate);
        api.put("Public/requestFriend", r -> seed.getJSONObject("share_invite"));
        api.put("Oauth/login", this::login);
        api.put("User/questionnaire", r -> {
            JSONObject q = seed.getJSONObject("questionnaire");
            JSONArray a = new JSONArray(), answers = q.getJSONArray("answers");
            for (int i = 0; i < answers.length(); i++) a.put(obj("title", answers.getJSONObject(i).getString("title")));
            return obj("questionnaire", q.getString("question"), "answer", a);
        });
        api.put("User/douserQuest", this::doQuest);
        api.put("User/getmyselfcheckdata", r -> {
            User u = me(r);
            return obj("checktype", nul(u, "checktype"), "myselfcheckdate", nul(u, "myselfcheckdate"),
                    "checktime", nul(u, "checktime"), "checkcycle", nul(u, "checkcycle"));
        });
        api.put("User/myselfcheckdate", this::checkDate);
        api.put("User/checkactivation", r -> {
            User u = me(r);
            String v = r.get("checkactivation");
            check(v.equals("0") || v.equals("1"), "提醒开关参数不正确");
            u.f.put("checkactivation", v);
            return new JSONObject();
        });
        api.put("Client/androidpropel", this::propel);
        api.put("Public/getAPPList", r -> postPage(r, 5, p -> true, BY_ID, "top_img"));
        api.put("Public/getGuapaiList", r -> postPage(r, 10, p -> true, BY_ID, "f1_adroid_avatar"));
        api.put("Public/getGuapaiListDetail", this::boardList);
        api.put("Weiba/myPostList", this::myPosts);
        api.put("Public/Weibatopic", r -> {
            JSONArray a = new JSONArray();
            for (String id : weibas.keySet()) a.put(board(id));
            return a;
        });
        api.put("Weiba/topicList", r -> {
            String w = r.get("weiba_id");
            check(weibas.containsKey(w), "圈子不存在");
            JSONArray a = new JSONArray(), topics = weibas.get(w).getJSONArray("topics");
            for (int i = 0; i < topics.length(); i++) a.put(obj("title", topics.getString(i)));
            return a;
        });
        api.put("User/user", r -> {
            User u = me(r);
            int mine = 0;
            for (Post p : posts.values()) if (p.uid == u.uid) mine++;
            return obj("sex", u.g("sex"), "uname", u.g("uname"), "member", u.g("mugua_num"),
                    "user_category_id", u.g("user_category_id"), "user_category_name", u.g("user_category_name"),
                    "constellation", u.g("constellation"), "avatar", u.g("avatar"),
                    "favorite", String.valueOf(u.favs.size()), "post", String.valueOf(mine));
        });
        api.put("User/usershow", r -> fields(me(r), true, "uname", "cup", "onthechest", "underbust", "avatar", "sex",
                "constellation", "location", "birthday", "tel", "user_category_name", "detailedAddress"));
        api.put("User/staturelist", r -> fields(me(r), false, "cup", "onthechest", "underbust", "realcup", "brasize",
                "intsize"));
        api.put("User/userstature", r -> {
            User u = me(r);
            for (String k : new String[] {"onthechest", "underbust"}) {
                check(r.get(k).matches("\\d*"), "胸围请填写整数");
            }
            for (String k : new String[] {"cup", "onthechest", "underbust", "realcup", "brasize", "intsize"}) {
                if (!r.get(k).isEmpty()) u.f.put(k, r.get(k));
            }
            return new JSONObject();
        });
        api.put("User/upload_face", r -> {
            User u = me(r);
            check(r.files.containsKey("avatar"), "请选择头像");
            u.f.put("avatar", store(r, "avatar", "avatar"));
            return obj("avatar", u.g("avatar"));
        });
        api.put("User/birAndCon", r -> {
            User u = me(r);
            LocalDate d = day(r.get("birthday"), "生日格式不正确");
            u.f.put("birthday", d.toString());
            u.f.put("constellation", sign(d));
            return obj("constellation", u.g("constellation"), "birthday", u.g("birthday"));
        });
        api.put("User/locationTel", r -> {
            User u = me(r);
            for (String k : new String[] {"location", "detailedAddress", "tel"}) u.f.put(k, r.get(k));
            return new JSONObject();
        });
        api.put("User/username", r -> {
            User u = me(r);
            check(!r.get("uname").isEmpty(), "昵称不能为空");
            u.f.put("uname", r.get("uname"));
            return new JSONObject();
        });
        api.put("User/douserSuggest", r -> {
            User u = me(r);
            check(!r.get("content").isEmpty(), "反馈内容不能为空");
            suggestions.add(Map.of("uid", String.valueOf(u.uid), "content", r.get("content"), "contact", r.get("contact"),
                    "time", at(System.currentTimeMillis(), SECOND)));
            return new JSONObject();
        });
        api.put("User/bangding", this::bind);
        api.put("Public/getGuapaiDetail", r -> {
            Post p = post(r.get("post_id"));
            p.read++;
            return postItem(p, viewer(r));
        });
        api.put("Public/getReplyList", this::replyList);
        api.put("Public/replayDetail", r -> {
            Reply x = replies.get(num(r.get("reply_id")));
            check(x != null, "评论不存在");
            return replyItem(x, viewer(r)).put("title", posts.get(x.post).title);
        });
        api.put("Weiba/doReplay", this::doReply);
        api.put("Weiba/doFavorite", r -> toggle(me(r).favs, post(r.get("post_id")).id, true, "已经收藏过了"));
        api.put("Weiba/offFavorite", r -> toggle(me(r).favs, post(r.get("post_id")).id, false, "还没有收藏"));
        api.put("Weiba/getWeibaPostPraise", r -> praise(r, true));
        api.put("Weiba/offWeibaPostPraise", r -> praise(r, false));
        api.put("Weiba/getReplayPraise", r -> praise(r, true));
        api.put("Weiba/offReplayPraise", r -> praise(r, false));
        api.put("Public/share", this::share);
        api.put("Public/report", this::report);
        api.put("Weiba/doPost", this::doPost);
        api.put("Weiba/doPostImage", r -> {
            User u = me(r);
            Post p = post(r.get("post_id"));
            check(p.uid == u.uid, "只能给自己的帖子上传图片");
            check(r.files.containsKey("attach"), "请选择图片");
            p.images.add(store(r, "attach", "post"));
            return new JSONObject();
        });
    }

    private Object checkUpdate(Req r) throws JSONException {
        JSONObject v = seed.getJSONObject("version");
        JSONObject body = obj("version", v.getString("version"), "url", v.getString("url"),
                "message", v.getString("message"));
        String have = r.get("version");
        if (!have.isEmpty() && older(have, v.getString("min_version"))) throw new Fail(-2, "请更新到最新版本", body);
        if (!have.isEmpty() && older(have, v.getString("version"))) throw new Fail(2, "发现新版本", body);
        return new JSONObject(); // "1" and no resMsg in body: the client shows nothing
    }

    private Object login(Req r) throws JSONException {
        String type = r.get("oauth_type"), ouid = r.get("oauth_uid");
        check(!type.isEmpty() && !type.equals("0") && !ouid.isEmpty(), "登录失败");
        User u = byOauth(type, ouid);
        if (u == null) {
            u = newUser(r.get("nick_name"), r.get("sex").isEmpty() ? "0" : r.get("sex"), System.currentTimeMillis());
        }
        String[] cur = {ouid, r.get("oauth_token"), r.get("expire_time")};
        u.oauth.remove(type);
        Map<String, String[]> rest = new LinkedHashMap<>(u.oauth);
        u.oauth.clear();
        u.oauth.put(type, cur);
        u.oauth.putAll(rest);
        JSONArray oa = new JSONArray();
        for (Map.Entry<String, String[]> e : u.oauth.entrySet()) {
            oa.put(obj("oauth_type", e.getKey(), "oauth_uid", e.getValue()[0], "oauth_token", e.getValue()[1],
                    "expire_time", e.getValue()[2]));
        }
        Object[] no = {JSONObject.NULL, JSONObject.NULL, JSONObject.NULL};
        Object[] wb = u.oauth.containsKey("1") ? u.oauth.get("1") : no, qq = u.oauth.containsKey("2") ? u.oauth.get("2") : no;
        return fields(u, false, "uname", "avatar", "sex", "sesskey", "checkactivation", "cup", "ctime", "constellation",
                "user_category_name", "is_doQuest")
                .put("uid", String.valueOf(u.uid)).put("oauth", oa)
                .put("weibo_uid", wb == no ? "0" : "1").put("qq_uid", qq == no ? "0" : "1")
                .put("weibo_oauth_uid", wb[0]).put("weibo_token", wb[1]).put("weibo_expire_time", wb[2])
                .put("qq_oauth_uid", qq[0]).put("qq_token", qq[1]).put("qq_expire_time", qq[2]);
    }

    private User byOauth(String type, String ouid) {
        for (User u : users.values()) {
            String[] o = u.oauth.get(type);
            if (o != null && o[0].equals(ouid)) return u;
        }
        return null;
    }

    private Object bind(Req r) throws JSONException {
        User u = me(r);
        String type = r.get("oauth_type"), ouid = r.get("oauth_uid");
        check(type.matches("[123]") && !ouid.isEmpty(), "绑定参数不正确");
        User other = byOauth(type, ouid);
        check(other == null || other == u, "该账号已绑定其他用户");
        u.oauth.put(type, new String[] {ouid, r.get("oauth_token"), r.get("expire_time")});
        return new JSONObject();
    }

    private Object doQuest(Req r) throws JSONException {
        User u = me(r);
        LocalDate d = day(r.get("birthday"), "请选择生日");
        JSONArray answers = seed.getJSONObject("questionnaire").getJSONArray("answers");
        String cat = null, catId = "0";
        for (int i = 0; i < answers.length() && cat == null; i++) {
            JSONObject a = answers.getJSONObject(i);
            if (a.getString("title").equals(r.get("questionnaire")) || a.getString("title").equals(r.get("answer"))) {
                cat = a.getString("category");
                catId = String.valueOf(i + 1);
            }
        }
        if (cat == null) cat = r.get("questionnaire");
        check(!cat.isEmpty(), "请选择你所处的阶段");
        for (String k : new String[] {"attribute", "cup_fruit", "cup", "questionnaire", "answer"}) u.f.put(k, r.get(k));
        u.f.put("birthday", d.toString());
        u.f.put("constellation", sign(d));
        u.f.put("user_category_name", cat);
        u.f.put("user_category_id", catId);
        u.f.put("is_doQuest", "1");
        return obj("constellation", u.g("constellation"), "user_category_name", cat);
    }

    private Object checkDate(Req r) throws JSONException {
        User u = me(r);
        String type = r.get("checktype"), cycle = r.get("checkcycle");
        check(type.equals("0") || type.equals("1"), "提醒方式不正确");
        check(cycle.matches("\\d*"), "周期不正确");
        String[] t = r.get("checktime").split(":");
        check(t[0].matches("\\d{1,2}"), "提醒时间不正确");
        u.f.put("checktype", type);
        u.f.put("myselfcheckdate", day(r.get("myselfcheckdate"), "日期格式不正确").toString());
        u.f.put("checktime", String.format("%02d:%s:%s", Integer.parseInt(t[0]), t.length > 1 ? t[1] : "00",
                t.length > 2 ? t[2] : "00"));
        u.f.put("checkcycle", cycle);
        return new JSONObject();
    }

    /** One notice per call: the seed's notice once for each user (or device), then queued reply notices. */
    private Object propel(Req r) throws JSONException {
        User u = viewer(r);
        String key = u != null ? "u" + u.uid : r.get("appImei").isEmpty() ? null : "d" + r.get("appImei");
        check(key != null, "暂无推送");
        JSONObject n = null;
        if (pushed.add(key)) {
            JSONObject s = seed.getJSONObject("push");
            Post p = posts.get(s.getInt("post"));
            if (p != null) n = notice(p, s.getString("title"), s.getString("content"));
        }
        if (n == null && u != null && pushes.containsKey(key)) n = pushes.get(key).poll();
        check(n != null, "暂无推送");
        return n;
    }

    private JSONObject notice(Post p, String title, String content) throws JSONException {
        return obj("post_id", String.valueOf(p.id), "post_uid", String.valueOf(p.uid), "title", title, "content", content,
                "weiba_id", p.weiba, "version", JSONObject.NULL, "url", JSONObject.NULL, "message", JSONObject.NULL);
    }

    private static final Comparator<Post> BY_ID = (a, b) -> b.id - a.id;

    private Object boardList(Req r) throws JSONException {
        String w = r.get("weiba_id");
        check(weibas.containsKey(w), "圈子不存在");
        String order = r.get("order");
        Comparator<Post> c = order.equals("1") || order.equals("2") ? BY_ID : (a, b) -> Long.compare(b.last, a.last);
        Predicate<Post> keep = p -> p.weiba.equals(w) && (!order.equals("1") || p.digest.equals("1"));
        JSONObject body = postPage(r, 10, keep, c, "title");
        JSONObject b = board(w);
        return body.put("follower_count", b.get("follower_count")).put("thread_count", b.get("thread_count"));
    }

    private Object myPosts(Req r) throws JSONException {
        User u = me(r);
        List<Post> list = new ArrayList<>();
        if (r.get("mylist").equals("2")) {
            for (int id : u.favs) if (posts.containsKey(id)) list.add(posts.get(id));
            Collections.reverse(list);
        } else {
            for (Post p : posts.descendingMap().values()) if (p.uid == u.uid) list.add(p);
        }
        return page(list, r, 5, viewer(r));
    }

    private JSONObject board(String id) throws JSONException {
        JSONObject w = weibas.get(id);
        int threads = 0;
        Set<Integer> people = new HashSet<>();
        for (Post p : posts.values()) {
            if (p.weiba.equals(id)) { threads++; people.add(p.uid); }
        }
        return obj("weiba_id", id, "weiba_name", w.getString("weiba_name"), "logo", base + w.getString("logo"),
                "follower_count", String.valueOf(w.getInt("follower_count") + people.size()),
                "thread_count", String.valueOf(threads));
    }

    /** A page of posts plus the pinned ones; topKey names the key that carries the pinned image or title. */
    private JSONObject postPage(Req r, int size, Predicate<Post> keep, Comparator<Post> order, String topKey)
            throws JSONException {
        List<Post> list = new ArrayList<>();
        long since = num(r.get("since_id")), max = num(r.get("max_id"));
        for (Post p : posts.values()) {
            if (keep.test(p) && p.id > since && (max <= 0 || p.id <= max)) list.add(p);
        }
        list.sort(order);
        JSONArray top = new JSONArray();
        for (Post p : posts.descendingMap().values()) {
            if (p.top.equals("1") && keep.test(p)) {
                top.put(obj("post_id", String.valueOf(p.id), "weiba_id", p.weiba, "post_uid", String.valueOf(p.uid),
                        topKey, topKey.equals("title") ? p.title : p.topImg));
            }
        }
        return page(list, r, size, viewer(r)).put("top_list", top);
    }

    private JSONObject page(List<?> list, Req r, int size, User v) throws JSONException {
        int n = num(r.get("page_size")) > 0 ? num(r.get("page_size")) : size, pg = Math.max(1, num(r.get("page")));
        JSONArray data = new JSONArray();
        for (int i = (pg - 1) * n; i < Math.min(list.size(), pg * n); i++) {
            Object o = list.get(i);
            data.put(o instanceof Post ? postItem((Post) o, v) : replyItem((Reply) o, v));
        }
        return obj("nowPage", String.valueOf(pg), "totalRows", String.valueOf(list.size()), "count",
                String.valueOf(data.length()), "data", data);
    }

    private JSONObject postItem(Post p, User v) throws JSONException {
        User a = users.get(p.uid);
        int replyCount = 0;
        for (Reply x : replies.values()) if (x.post == p.id) replyCount++;
        JSONArray attach = new JSONArray(), likers = new JSONArray();
        for (String s : p.images) attach.put(obj("path", s));
        for (int id : p.praise) likers.put(obj("uid", String.valueOf(id), "avatar", users.get(id).g("avatar")));
        return author(a).put("post_id", String.valueOf(p.id)).put("weiba_id", p.weiba)
                .put("weiba_name", weibas.get(p.weiba).getString("weiba_name"))
                .put("tag", weibas.get(p.weiba).getString("weiba_name"))
                .put("post_uid", String.valueOf(p.uid)).put("title", p.title).put("content", p.content)
                .put("post_time", at(p.time, MINUTE)).put("reply_count", String.valueOf(replyCount))
                .put("read_count", String.valueOf(p.read)).put("praise", String.valueOf(p.praise.size()))
                .put("is_praise", v != null && p.praise.contains(v.uid) ? "1" : "0")
                .put("is_favorite", v != null && v.favs.contains(p.id) ? "1" : "0")
                .put("digest", p.digest).put("be_img", p.images.isEmpty() ? (p.video.isEmpty() ? "0" : "2") : "1")
                .put("f1_adroid_avatar", a.g("avatar")).put("top_img", p.topImg).put("state", "normal")
                .put("videourl", p.video).put("attach", attach).put("avatar_list", likers)
                .put("is_del", "0").put("is_report", p.reported ? "1" : "0");
    }

    private JSONObject author(User a) throws JSONException {
        return fields(a, false, "uname", "avatar", "sex", "cup", "ctime", "cup_fruit", "attribute", "user_category_name",
                "constellation", "mugua_num");
    }

    private JSONObject replyItem(Reply x, User v) throws JSONException {
        Post p = posts.get(x.post);
        int storey = 0, children = 0;
        JSONArray subs = new JSONArray();
        for (Reply y : replies.values()) {
            if (y.post == x.post && y.parent == 0 && y.uid != p.uid && y.id <= x.id) storey++;
            if (y.parent == x.id) {
                children++;
                subs.put(obj("uid", String.valueOf(y.uid), "reply_id", String.valueOf(y.id), "content", y.content,
                        "uid_name", users.get(y.uid).g("uname"),
                        "to_uid_name", users.containsKey(y.toUid) ? users.get(y.toUid).g("uname") : ""));
            }
        }
        boolean owner = x.uid == p.uid;
        return author(users.get(x.uid)).put("reply_id", String.valueOf(x.id)).put("weiba_id", p.weiba)
                .put("post_id", String.valueOf(p.id)).put("post_uid", String.valueOf(p.uid))
                .put("uid", String.valueOf(x.uid))
                .put("to_reply_id", String.valueOf(x.toReply)).put("to_uid", String.valueOf(x.toUid))
                .put("parent_id", String.valueOf(x.parent)).put("reply_ctime", at(x.time, MINUTE)).put("content", x.content)
                .put("isfloor", owner ? "1" : "0").put("storey", owner || x.parent != 0 ? "0" : String.valueOf(storey))
                .put("attach", x.attach).put("reply_count", String.valueOf(children))
                .put("praise", String.valueOf(x.praise.size()))
                .put("is_praise", v != null && x.praise.contains(v.uid) ? "1" : "0").put("reply_list", subs);
    }

    /** The author's own top-level replies all come first in "data"; the others are paged in "VisitorReply". */
    private Object replyList(Req r) throws JSONException {
        Post p = post(r.get("post_id"));
        User v = viewer(r);
        List<Reply> visitors = new ArrayList<>();
        JSONArray own = new JSONArray();
        int pg = Math.max(1, num(r.get("page")));
        for (Reply x : replies.values()) {
            if (x.post != p.id || x.parent != 0) continue;
            if (x.uid != p.uid) visitors.add(x);
            else if (pg == 1) own.put(replyItem(x, v));
        }
        JSONObject body = page(visitors, r, 20, v);
        return body.put("VisitorReply", body.get("data")).put("data", own);
    }

    private Object doReply(Req r) throws JSONException {
        User u = me(r);
        Post p = post(r.get("post_id"));
        check(!r.get("content").isEmpty() || r.files.containsKey("attach"), "回复内容不能为空");
        if (sensitive(r.get("content"))) throw new Fail(-1, "有敏感词汇哦~");
        Reply parent = replies.get(num(r.get("parent_id")));
        check(num(r.get("parent_id")) == 0 || parent != null && parent.post == p.id, "评论不存在");
        if (parent != null && parent.parent != 0) parent = replies.get(parent.parent);
        Reply x = newReply(p, u.uid, r.get("content"), System.currentTimeMillis());
        x.parent = parent == null ? 0 : parent.id;
        x.toReply = num(r.get("to_reply_id")) > 0 ? num(r.get("to_reply_id")) : x.parent;
        x.toUid = users.containsKey(num(r.get("to_uid"))) ? num(r.get("to_uid")) : parent == null ? 0 : parent.uid;
        if (r.files.containsKey("attach")) x.attach = store(r, "attach", "reply");
        for (int to : new LinkedHashSet<>(List.of(p.uid, x.toUid))) {
            if (to != 0 && to != u.uid) {
                pushes.computeIfAbsent("u" + to, k -> new ArrayDeque<>())
                        .add(notice(p, u.g("uname") + "回复了你", x.content));
            }
        }
        return obj("uid", String.valueOf(u.uid), "user_category_name", u.g("user_category_name"), "cup", u.g("cup"),
                "cup_fruit", u.g("cup_fruit"), "attribute", u.g("attribute"), "num", u.g("mugua_num"),
                "reply_id", String.valueOf(x.id), "attach", x.attach);
    }

    private Object share(Req r) throws JSONException {
        Post p = post(r.get("post_id"));
        String text = p.content.length() > 60 ? p.content.substring(0, 60) + "…" : p.content;
        String vars = seed.getJSONObject("share_post").toString()
                .replace("{title}", JSONObject.quote(p.title).replaceAll("^\"|\"$", ""))
                .replace("{content}", JSONObject.quote(text).replaceAll("^\"|\"$", ""))
                .replace("{url}", base + "/index.php?app=weiba&mod=Index&act=postDetail&post_id=" + p.id)
                .replace("{image}", p.images.isEmpty() ? base + "/images/logo.png" : p.images.get(0));
        return new JSONObject(vars);
    }

    private Object report(Req r) throws JSONException {
        User u = me(r);
        String from = r.get("from");
        check(!r.get("reason").isEmpty(), "请选择举报原因");
        if (from.equals("post")) post(r.get("aid")).reported = true;
        else if (from.equals("reply")) {
            Reply x = replies.get(num(r.get("aid")));
            check(x != null, "评论不存在");
            x.reported = true;
        } else throw new Fail(0, "举报类型不正确");
        reports.add(Map.of("uid", String.valueOf(u.uid), "from", from, "aid", r.get("aid"), "reason", r.get("reason"),
                "time", at(System.currentTimeMillis(), SECOND)));
        return new JSONObject();
    }

    private Object doPost(Req r) throws JSONException {
        User u = me(r);
        check(weibas.containsKey(r.get("weiba_id")), "请先选择圈子");
        check(!r.get("title").isEmpty(), "标题不能为空");
        check(!r.get("content").isEmpty(), "内容不能为空");
        if (sensitive(r.get("title")) || sensitive(r.get("content"))) throw new Fail(-1, "有敏感词汇哦~");
        Post p = newPost(u.uid, r.get("weiba_id"), r.get("title"), r.get("content"), System.currentTimeMillis());
        if (r.files.containsKey("attach")) p.images.add(store(r, "attach", "post"));
        return obj("post_id", String.valueOf(p.id));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private User me(Req r) {
        if (r.get("sesskey").isEmpty()) throw new Fail(-100, "请先登录");
        User u = bySess.get(r.get("sesskey"));
        if (u == null) throw new Fail(-101, "登录已失效，请重新登录");
        return u;
    }

    private User viewer(Req r) {
        return bySess.get(r.get("sesskey"));
    }

    private Post post(String id) {
        Post p = posts.get(num(id));
        check(p != null, "帖子不存在或已删除");
        return p;
    }

    private Reply reply(Req r) {
        Reply x = replies.get(num(r.get("reply_id")));
        check(x != null, "评论不存在");
        return x;
    }

    /** Post praise by post_id, reply praise by reply_id. */
    private Object praise(Req r, boolean on) {
        User u = me(r);
        Set<Integer> set = r.p.containsKey("reply_id") ? reply(r).praise : post(r.get("post_id")).praise;
        return toggle(set, u.uid, on, on ? "已经赞过了" : "还没有赞过");
    }

    private static <T> JSONObject toggle(Set<T> set, T v, boolean on, String already) {
        check(on ? set.add(v) : set.remove(v), already);
        return new JSONObject();
    }

    private boolean sensitive(String s) throws JSONException {
        JSONArray w = seed.getJSONArray("sensitive_words");
        for (int i = 0; i < w.length(); i++) if (s.contains(w.getString(i))) return true;
        return false;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(0, msg);
    }

    private static LocalDate day(String s, String msg) {
        try {
            return LocalDate.parse(s, DAY_IN);
        } catch (RuntimeException e) {
            throw new Fail(0, msg);
        }
    }

    private static String sign(LocalDate d) {
        int m = d.getMonthValue();
        return SIGNS[d.getDayOfMonth() < SIGN_CUT[m - 1] ? m - 1 : m];
    }

    private static boolean older(String have, String want) {
        String[] a = have.split("\\."), b = want.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String at(long t, DateTimeFormatter f) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).format(f);
    }

    private static JSONObject fields(User u, boolean nullEmpty, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, nullEmpty && u.g(k).isEmpty() ? JSONObject.NULL : u.g(k));
        return o;
    }

    private static Object nul(User u, String k) {
        return u.g(k).isEmpty() ? JSONObject.NULL : u.g(k);
    }

    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /**
     * Uploaded files live only in this process's memory under a running number that load sets back
     * to zero, so reset or a new start drops them, while the real server keeps what users upload.
     */
    private String store(Req r, String field, String dir) {
        String name = r.names.getOrDefault(field, "");
        String ext = name.matches(".*\\.\\w+$") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        String path = "/data/upload/" + dir + "/" + (++fileSeq) + "." + ext;
        byte[] b = r.files.get(field);
        put(path, b, b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "image/gif"
                : b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "image/png" : "image/jpeg");
        return base + path;
    }

    private void put(String path, byte[] data, String type) {
        files.put(path, data);
        types.put(path, type);
    }

    /** A w*h PNG of one colour. */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] row = new byte[1 + 3 * w];
        for (int i = 0; i < w; i++) {
            row[1 + 3 * i] = (byte) (rgb >> 16); row[2 + 3 * i] = (byte) (rgb >> 8); row[3 + 3 * i] = (byte) rgb;
        }
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream hdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(hdr);
        d.writeInt(w); d.writeInt(h); d.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", hdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- http --------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String path = ex.getRequestURI().getPath().trim();
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            synchronized (this) {
                if (path.startsWith("/api/")) {
                    calls.put(path.substring(5), r.p);
                    Api a = api.get(path.substring(5));
                    JSONObject res;
                    if (a == null) {
                        status = 404;
                        res = obj("resCode", "0", "resMsg", "接口不存在", "body", new JSONObject());
                    } else {
                        try {
                            res = obj("resCode", "1", "resMsg", "成功", "body", a.call(r));
                        } catch (Fail f) {
                            res = obj("resCode", String.valueOf(f.code), "resMsg", f.getMessage(), "body", f.body);
                        }
                    }
                    out = res.toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    String file = path.replaceAll("___\\d+x\\d+(?=\\.\\w+$)", "");
                    String html = page(path, r);
                    if (html != null) {
                        type = "text/html; charset=utf-8";
                        out = html.getBytes(StandardCharsets.UTF_8);
                    } else if (files.containsKey(file)) {
                        type = types.get(file);
                        out = files.get(file);
                    } else {
                        status = 404;
                        type = "text/plain; charset=utf-8";
                        out = "404".getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The html the app opens: /html/NAME.html from the seed pages, and index.php's protocol, video and post pages. */
    private String page(String path, Req r) throws JSONException {
        JSONObject pages = seed.getJSONObject("pages");
        Matcher m = Pattern.compile("/html/(\\w+)\\.html").matcher(path);
        String act = r.get("act");
        if (m.matches() && pages.has(m.group(1))) return html(pages.getJSONObject(m.group(1)).getString("title"),
                "<p>" + esc(pages.getJSONObject(m.group(1)).getString("body")) + "</p>");
        if (!path.equals("/index.php")) return null;
        if (act.equals("protocol")) return html(pages.getJSONObject("protocol").getString("title"),
                "<p>" + esc(pages.getJSONObject("protocol").getString("body")) + "</p>");
        if (act.equals("video")) return html("视频", "<video src=\"" + base + seed.getString("video")
                + "\" controls width=\"100%\"></video><p>" + esc(r.get("video_id")) + "</p>");
        Post p = act.equals("postDetail") ? posts.get(num(r.get("post_id"))) : null;
        if (p == null) return null;
        StringBuilder b = new StringBuilder("<p>" + esc(users.get(p.uid).g("uname")) + " · " + at(p.time, MINUTE)
                + "</p><p>" + esc(p.content) + "</p>");
        for (String s : p.images) b.append("<img src=\"").append(s).append("\" width=\"100%\">");
        return html(p.title, b.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Query, urlencoded form and multipart form data all end up in one parameter map. */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/form-data") && bm.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + bm.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String val = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    if (bytes.length == 0) continue;
                    r.files.put(name.group(1), bytes);
                    r.names.put(name.group(1), file.group(1));
                } else {
                    r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            if (!k.isEmpty()) r.p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
