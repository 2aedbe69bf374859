// Stand-in for the app's backend server, which can't be had here: a small working replacement, data in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

/**
 * 各接口的实现和内存中的数据。
 */
class Api {

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    static class User {
        String id, phone, password, sign;
        int credits;
        Double lat, lng;
        final Map<String, String> profile = new HashMap<>();
        final Map<String, String> setting = new LinkedHashMap<>();
        List<JSONObject> album = new ArrayList<>();
        final Video[] videos = new Video[3];
        final List<JSONObject> records = new ArrayList<>();
        final List<JSONObject> notes = new ArrayList<>();

        String p(String key) {
            return profile.getOrDefault(key, "");
        }
    }

    static class Video {
        String id, userId, videoUrl, videoImg;
        int type, plays;
        final Set<String> zans = new HashSet<>();
        final Map<String, Double> ratings = new HashMap<>();
        final List<JSONObject> comments = new ArrayList<>();
    }

    static class Relation {
        String from, to, deletedBy;
        boolean accepted, seen;

        boolean has(String id) {
            return from.equals(id) || to.equals(id);
        }

        String other(String id) {
            return from.equals(id) ? to : from;
        }
    }

    private static final String[] PROFILE_KEYS = {"nickName", "birthday", "sex", "headImg", "addressDetail"};
    private static final String[] SETTING_KEYS = {"gayStatus", "evaluateStatus", "ageRange", "distanceRange", "isHidePhoneBook"};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private final JSONObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 10000;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> phones = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Video> videos = new HashMap<>();
    private final List<Relation> relations = new ArrayList<>();
    private final Map<String, String> remarks = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, Upload> files = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();

    Api(JSONObject data) {
        this.data = data;
        JSONArray colors = data.getJSONArray("welcomeColors");
        for (int i = 0; i < colors.size(); i++) {
            files.put("welcome" + (i + 1) + ".png", new Upload("welcome.png", Png.solid(90, 160, colors.getString(i))));
        }
        on("user100000", this::sendCode);
        on("user100001", this::verifyCode);
        on("user100003", this::register);
        on("user100004", r -> obj("existence", phones.containsKey(r.str("phone"))));
        on("user100005", this::login);
        on("user100006", r -> mine(me(r), r.str("token")));
        on("user100007", this::updateProfile);
        on("user100008", this::resetPassword);
        on("user100009", this::saveAlbum);
        on("user100010", this::changePassword);
        on("user100011", r -> {
            checkPassword(me(r), r.str("pwd"), "密码错误");
            return ack();
        });
        on("user100012", this::changePhone);
        on("user100013", r -> {
            me(r).setting.put(SETTING_KEYS[r.num("type", 0) - 1], r.str("value"));
            return ack();
        });
        on("user100014", r -> {
            me(r);
            tokens.remove(r.str("token"));
            return ack();
        });
        on("user100015", this::closeAccount);
        on("user100017", r -> info(user(r.str("userId")), me(r)));
        on("user100019", r -> {
            me(r).album.removeIf(p -> p.getString("id").equals(r.str("photoId")));
            return ack();
        });
        on("upload100000", this::upload);
        on("welcome100000", this::welcome);
        on("video100000", this::publish);
        on("video100001", this::videoList);
        on("video100002", r -> {
            Video v = video(r.str("id"));
            v.plays++;
            return videoItem(v, me(r));
        });
        on("video100003", r -> {
            User me = me(r);
            Video v = video(r.str("id"));
            if (!v.zans.remove(me.id)) {
                v.zans.add(me.id);
            }
            return ack();
        });
        on("video100004", this::rate);
        on("video100006", this::integralCheck);
        on("comment100000", r -> {
            me(r);
            return obj("items", page(video(r.str("videoId")).comments, r));
        });
        on("comment100001", this::comment);
        on("consumeRecord100000", r -> obj("items", page(newestFirst(me(r).records), r)));
        on("userWallet100000", r -> obj("score", String.valueOf(me(r).credits)));
        on("feedback100000", r -> {
            feedbacks.add(obj("userId", me(r).id, "description", r.str("description"), "createTime", now()));
            return ack();
        });
        on("report100000", r -> {
            reports.add(obj("userId", me(r).id, "toUserId", r.str("toUserId"), "content", r.str("content"), "createTime", now()));
            return ack();
        });
        on("helper100000", r -> data.getJSONArray("questions"));
        on("message100001", r -> obj("items", page(newestFirst(me(r).notes), r)));
        on("message100002", this::noteDetail);
        on("message100004", this::unreadCounts);
        on("order100000", this::order);
        on("relation100000", r -> {
            remarks.put(me(r).id + "/" + r.str("friendId"), r.str("remark"));
            return ack();
        });
        on("relation100001", this::friends);
        on("relation100002", this::friendNotices);
        on("relation100003", this::deleteFriend);
        on("relation100004", this::addFriend);
        on("relation100005", this::acceptFriend);
        on("sysProvince100001", r -> provinces().stream()
                .map(p -> obj("provinceId", p.getString("provinceId"), "province", p.getString("province")))
                .collect(Collectors.toList()));
        on("sysProvince100002", r -> provinces().stream().filter(p -> p.getString("provinceId").equals(r.str("pId")))
                .flatMap(p -> p.getJSONArray("cities").toJavaList(JSONObject.class).stream())
                .map(c -> obj("cityId", c.getString("cityId"), "city", c.getString("city")))
                .collect(Collectors.toList()));
        on("sysProvince100003", r -> provinces().stream()
                .flatMap(p -> p.getJSONArray("cities").toJavaList(JSONObject.class).stream())
                .filter(c -> c.getString("cityId").equals(r.str("cId")) && c.containsKey("areas"))
                .flatMap(c -> c.getJSONArray("areas").toJavaList(JSONObject.class).stream())
                .collect(Collectors.toList()));
        on("sysSet100001", r -> obj("chargeScoreList", data.getJSONArray("chargeScoreList"),
                "scoreExchangeMoney", data.get("scoreExchangeMoney"), "scoreExchangeScore", data.get("scoreExchangeScore")));
        on("sysSet100002", r -> {
            JSONObject v = data.getJSONObject("version");
            return obj("versionCode", v.getIntValue("versionCode"), "versionName", v.getString("versionName"),
                    "downLoadUrl", r.base + v.getString("downLoadUrl"));
        });
        on("sysSet100003", r -> obj("resetScore", data.getString("resetScore")));
        on("userSearch100000", this::search);
        on("userSearch100001", this::discoverDetails);
    }

    private void on(String name, Handler h) {
        routes.put(name, h);
    }

    boolean has(String name) {
        return routes.containsKey(name);
    }

    synchronized Object call(String name, Req r) {
        return routes.get(name).handle(r);
    }

    synchronized Upload file(String name) {
        return files.get(name);
    }

    // ---------- 账号 ----------

    private Object sendCode(Req r) {
        String phone = r.str("phone");
        String type = r.str("type");
        boolean exists = phones.containsKey(phone);
        if (exists && ("2".equals(type) || "5".equals(type))) {
            throw fail("该手机号已注册");
        }
        if (!exists && "3".equals(type)) {
            throw fail("用户不存在");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "/" + type, code);
        System.out.println("SMS " + phone + " " + type + " " + code);
        System.out.flush();
        return ack();
    }

    private void checkCode(String key, String code) {
        if (!code.equals(codes.get(key))) {
            throw fail("验证码错误");
        }
        codes.remove(key);
    }

    private Object verifyCode(Req r) {
        String key = r.str("phone") + "/" + r.str("type");
        checkCode(key, r.str("code"));
        verified.add(key);
        return ack();
    }

    private Object register(Req r) {
        String phone = r.str("phone");
        if (phones.containsKey(phone)) {
            throw fail("该手机号已注册");
        }
        if (!verified.remove(phone + "/2")) {
            throw fail("请先验证手机号");
        }
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = r.str("password");
        u.sign = hex(32);
        u.credits = data.getIntValue("initialScore");
        u.profile.put("nickName", r.str("nickName"));
        u.profile.put("birthday", r.str("birthday"));
        u.profile.put("sex", r.str("sex"));
        u.setting.put("ageRange", "18,50");
        u.setting.put("distanceRange", "100000");
        u.setting.put("evaluateStatus", "0");
        u.setting.put("gayStatus", "0");
        u.setting.put("notSearchScore", "0.0");
        u.setting.put("notSearchTyrant", "0");
        u.setting.put("isHidePhoneBook", "0");
        users.put(u.id, u);
        phones.put(phone, u);
        return mine(u, newToken(u));
    }

    private Object login(Req r) {
        User u = phones.get(r.str("phone"));
        if (u == null) {
            throw fail("用户不存在");
        }
        checkPassword(u, r.str("password"), "密码错误");
        return mine(u, newToken(u));
    }

    private Object updateProfile(Req r) {
        User u = me(r);
        for (String key : PROFILE_KEYS) {
            if (r.params.containsKey(key)) {
                u.profile.put(key, r.str(key));
            }
        }
        return mine(u, r.str("token"));
    }

    private Object resetPassword(Req r) {
        String phone = r.str("phone");
        if (!verified.remove(phone + "/3")) {
            throw fail("请先验证手机号");
        }
        User u = phones.get(phone);
        if (u == null) {
            throw fail("用户不存在");
        }
        u.password = r.str("pwd");
        dropTokens(u);
        return ack();
    }

    private Object saveAlbum(Req r) {
        List<JSONObject> album = new ArrayList<>();
        for (JSONObject o : JSON.parseArray(r.str("imgs"), JSONObject.class)) {
            String url = o.getString("photoUrl");
            if (url != null && !url.isEmpty()) {
                String id = o.getString("id");
                album.add(obj("id", id == null || id.isEmpty() ? nextId() : id, "photoUrl", url));
            }
        }
        me(r).album = album;
        return ack();
    }

    private Object changePassword(Req r) {
        User u = me(r);
        checkPassword(u, r.str("oldPwd"), "原密码错误");
        u.password = r.str("newPwd");
        dropTokens(u);
        return ack();
    }

    private Object changePhone(Req r) {
        User u = me(r);
        String phone = r.str("phone");
        if (phones.containsKey(phone)) {
            throw fail("该手机号已注册");
        }
        checkCode(phone + "/5", r.str("code"));
        phones.remove(u.phone);
        u.phone = phone;
        phones.put(phone, u);
        return ack();
    }

    private Object closeAccount(Req r) {
        User u = me(r);
        dropTokens(u);
        phones.remove(u.phone);
        relations.removeIf(x -> x.has(u.id));
        u.videos[1] = u.videos[2] = null;
        u.lat = u.lng = null;
        return ack();
    }

    private void checkPassword(User u, String pwd, String msg) {
        if (!u.password.equals(pwd)) {
            throw fail(msg);
        }
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private void dropTokens(User u) {
        tokens.values().removeIf(x -> x == u);
    }

    private User me(Req r) {
        User u = tokens.get(r.str("token"));
        if (u == null) {
            throw new Fail("-10107", "登录已经失效，请重新登录");
        }
        return u;
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    /** 自己的 UserInfoBean：另带 token、sign、手机号和设置 */
    private JSONObject mine(User u, String token) {
        JSONObject o = info(u, u);
        o.put("token", token);
        o.put("sign", u.sign);
        o.put("phone", u.phone);
        o.put("userSetting", u.setting);
        return o;
    }

    /** 别人看到的 UserInfoBean，昵称用看的人设的备注 */
    private JSONObject info(User u, User viewer) {
        return obj("id", u.id, "headImg", u.p("headImg"), "nickName", name(viewer, u),
                "birthday", u.p("birthday"), "sex", u.p("sex"), "addressDetail", u.p("addressDetail"),
                "faceScore", faceScore(u), "tyrantValue", tyrantValue(u), "age", age(u),
                "constellation", constellation(u.p("birthday")), "listPhoto", u.album,
                "yzVideo", videoBean(u.videos[1]), "thzVideo", videoBean(u.videos[2]));
    }

    private String name(User viewer, User u) {
        String remark = remarks.get(viewer.id + "/" + u.id);
        return remark != null ? remark : u.p("nickName");
    }

    private static LocalDate birthday(String s) {
        String[] p = s.split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static int age(User u) {
        String b = u.p("birthday");
        return b.isEmpty() ? 0 : Period.between(birthday(b), LocalDate.now()).getYears();
    }

    private static String constellation(String b) {
        if (b.isEmpty()) {
            return "";
        }
        LocalDate d = birthday(b);
        int m = d.getMonthValue() - 1;
        return SIGNS[d.getDayOfMonth() < SIGN_START[m] ? m : (m + 1) % 12];
    }

    // ---------- 文件 ----------

    private Object upload(Req r) {
        me(r);
        Upload f = r.files.get("imgFile");
        if (f == null) {
            throw fail("请选择文件");
        }
        String ext = f.filename.substring(f.filename.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "");
        String name = nextId() + (ext.isEmpty() ? "" : "." + ext);
        files.put(name, f);
        return obj("filePath", r.base + "/files/" + name);
    }

    private Object welcome(Req r) {
        int n = Math.min(r.num("number", Integer.MAX_VALUE), data.getJSONArray("welcomeColors").size());
        List<JSONObject> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            list.add(obj("imgUrl", r.base + "/files/welcome" + i + ".png"));
        }
        return list;
    }

    // ---------- 视频 ----------

    private int videoType(Req r) {
        int type = r.num("type", 0);
        if (type != 1 && type != 2) {
            throw fail("视频类型错误");
        }
        return type;
    }

    private Video video(String id) {
        Video v = videos.get(id);
        if (v == null) {
            throw fail("视频不存在");
        }
        return v;
    }

    private static JSONObject videoBean(Video v) {
        return v == null ? null : obj("id", v.id, "videoUrl", v.videoUrl, "videoImg", v.videoImg, "totalZan", v.zans.size());
    }

    private JSONObject videoItem(Video v, User viewer) {
        User owner = users.get(v.userId);
        JSONObject o = videoBean(v);
        o.putAll(obj("userId", owner.id, "nickname", owner.p("nickName"), "headImg", owner.p("headImg"),
                "sex", owner.p("sex"), "age", age(owner), "faceScore", faceScore(owner),
                "tyrantValue", tyrantValue(owner), "zan", v.zans.contains(viewer.id), "playNum", v.plays));
        return o;
    }

    private Object publish(Req r) {
        User u = me(r);
        Video v = new Video();
        v.type = videoType(r);
        if (u.videos[v.type] != null) {
            int cost = resetCost(u, v.type);
            u.credits -= cost;
            String what = v.type == 1 ? "更换颜值视频" : "更换土豪值视频";
            u.records.add(obj("id", nextId(), "score", "-" + cost, "content", what, "createTime", now()));
            note(u, "3", what + "消耗" + cost + "积分，剩余" + u.credits + "积分");
        }
        v.id = nextId();
        v.userId = u.id;
        v.videoUrl = r.str("videoUrl");
        v.videoImg = r.str("videoImg");
        videos.put(v.id, v);
        u.videos[v.type] = v;
        return videoBean(v);
    }

    private Object videoList(Req r) {
        User me = me(r);
        int type = videoType(r);
        String want = me.setting.get("evaluateStatus");
        List<Video> list = users.values().stream()
                .filter(u -> u != me && u.videos[type] != null)
                .filter(u -> "1".equals(want) ? "0".equals(u.p("sex")) : !"2".equals(want) || "1".equals(u.p("sex")))
                .map(u -> u.videos[type])
                .sorted(Comparator.comparingLong((Video v) -> Long.parseLong(v.id)).reversed())
                .collect(Collectors.toList());
        return obj("items", page(list, r).stream().map(v -> videoItem(v, me)).collect(Collectors.toList()));
    }

    private Object rate(Req r) {
        User me = me(r);
        Video v = video(r.str("id"));
        if (v.userId.equals(me.id) || v.ratings.containsKey(me.id)) {
            throw new Fail("-1000020030", "评分失败");
        }
        v.ratings.put(me.id, Double.parseDouble(r.str("score")));
        User owner = users.get(v.userId);
        if (v.type == 1) {
            note(owner, "2", "你的颜值视频有了新的评分，当前颜值分：" + faceScore(owner));
        } else {
            note(owner, "2", "你的土豪值视频有了新的评价，当前土豪值等级：" + tyrantValue(owner));
        }
        return ack();
    }

    private static Double average(Video v) {
        return v == null || v.ratings.isEmpty() ? null
                : v.ratings.values().stream().mapToDouble(Double::doubleValue).average().getAsDouble();
    }

    private static String faceScore(User u) {
        Double avg = average(u.videos[1]);
        return avg == null ? "" : String.format(Locale.ROOT, "%.1f", avg);
    }

    private static String tyrantValue(User u) {
        Double avg = average(u.videos[2]);
        return avg == null ? "" : String.valueOf(Math.round(avg));
    }

    private static double number(String s) {
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private Object integralCheck(Req r) {
        resetCost(me(r), videoType(r));
        return ack();
    }

    /** What replacing the user's video of this type costs, refused when there is none or the credits are short. */
    private int resetCost(User u, int type) {
        if (u.videos[type] == null) {
            throw new Fail("-10000", "请先上传视频");
        }
        int cost = Integer.parseInt(data.getString("resetScore"));
        if (u.credits < cost) {
            throw new Fail("-1000020028", "积分不足");
        }
        return cost;
    }

    private Object comment(Req r) {
        User me = me(r);
        Video v = video(r.str("videoId"));
        User to = users.get(r.str("toUserId"));
        JSONObject c = obj("userId", me.id, "userName", me.p("nickName"),
                "toUserName", to == null ? "" : to.p("nickName"), "content", r.str("content"));
        v.comments.add(c);
        return c;
    }

    // ---------- 消息、积分 ----------

    private void note(User u, String fromType, String content) {
        u.notes.add(obj("id", nextId(), "fromType", fromType, "content", content, "createTime", now(), "isRead", "0"));
    }

    private Object noteDetail(Req r) {
        User me = me(r);
        for (JSONObject n : me.notes) {
            if (n.getString("id").equals(r.str("msgId"))) {
                n.put("isRead", "1");
                return n;
            }
        }
        throw fail("消息不存在");
    }

    private Object unreadCounts(Req r) {
        User me = me(r);
        return obj("friendCount", relations.stream().filter(x -> isIncoming(x, me) && !x.seen).count(),
                "messageCount", me.notes.stream().filter(n -> "0".equals(n.getString("isRead"))).count());
    }

    private Object order(Req r) {
        me(r);
        return obj("partnerId", data.getString("wechatPartnerId"), "prepayId", "wx" + System.currentTimeMillis() + hex(8),
                "packageValue", "Sign=WXPay", "nonceStr", hex(16), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "");
    }

    // ---------- 好友 ----------

    private boolean isIncoming(Relation x, User me) {
        return x.to.equals(me.id) && !x.accepted && x.deletedBy == null;
    }

    private Relation relation(String a, String b) {
        return relations.stream().filter(x -> x.has(a) && x.has(b)).findFirst().orElse(null);
    }

    private Object friends(Req r) {
        User me = me(r);
        return relations.stream().filter(x -> x.has(me.id) && x.accepted && x.deletedBy == null)
                .map(x -> users.get(x.other(me.id)))
                .map(u -> obj("id", u.id, "nickName", name(me, u), "headImg", u.p("headImg"), "phone", u.phone))
                .collect(Collectors.toList());
    }

    private Object friendNotices(Req r) {
        User me = me(r);
        List<Relation> list = newestFirst(relations.stream().filter(x -> x.has(me.id) && !me.id.equals(x.deletedBy))
                .collect(Collectors.toList()));
        List<JSONObject> items = new ArrayList<>();
        for (Relation x : page(list, r)) {
            User u = users.get(x.other(me.id));
            int status = x.deletedBy != null ? 3 : x.accepted ? 2 : x.from.equals(me.id) ? 1 : 0;
            String[] texts = {"请求添加你为好友", "等待对方验证", "你们已经是好友了", "可重新添加对方为好友"};
            if (status == 0) {
                x.seen = true;
            }
            items.add(obj("id", u.id, "status", status, "nickName", name(me, u),
                    "headImg", u.p("headImg"), "fromRemark", texts[status]));
        }
        return obj("items", items);
    }

    private Object deleteFriend(Req r) {
        User me = me(r);
        Relation x = relation(me.id, r.str("friendId"));
        if (x == null) {
            throw fail("好友不存在");
        }
        if (x.accepted && x.deletedBy == null) {
            x.deletedBy = me.id;
        } else {
            relations.remove(x);
        }
        return ack();
    }

    private Object addFriend(Req r) {
        User me = me(r);
        User to = user(r.str("friendId"));
        if (to == me) {
            throw fail("不能添加自己为好友");
        }
        Relation x = relation(me.id, to.id);
        if (x != null && x.deletedBy == null && (x.accepted || x.from.equals(to.id))) {
            if (x.accepted) {
                throw fail("你们已经是好友了");
            }
            x.accepted = true;
            return ack();
        }
        relations.remove(x);
        x = new Relation();
        x.from = me.id;
        x.to = to.id;
        relations.add(x);
        note(to, "4", me.p("nickName") + "请求添加你为好友");
        return ack();
    }

    private Object acceptFriend(Req r) {
        User me = me(r);
        Relation x = relation(me.id, r.str("friendId"));
        if (x == null || !isIncoming(x, me)) {
            throw fail("好友请求不存在");
        }
        x.accepted = true;
        return ack();
    }

    // ---------- 发现 ----------

    private Object search(Req r) {
        User me = me(r);
        me.lat = Double.parseDouble(r.str("latitude"));
        me.lng = Double.parseDouble(r.str("longitude"));
        String[] ages = me.setting.get("ageRange").split(",");
        int minAge = Integer.parseInt(ages[0]);
        int maxAge = Integer.parseInt(ages[1]);
        double maxDistance = Double.parseDouble(me.setting.get("distanceRange"));
        boolean same = "1".equals(me.setting.get("gayStatus"));
        double minScore = number(r.str("searchScore"));
        int minTyrant = r.num("searchTyrant", 0);
        Map<User, Long> found = new HashMap<>();
        for (User u : users.values()) {
            if (u == me || u.lat == null || same != u.p("sex").equals(me.p("sex"))) {
                continue;
            }
            int age = age(u);
            long d = distance(me.lat, me.lng, u.lat, u.lng);
            if (number(faceScore(u)) >= minScore
                    && (!"0".equals(u.p("sex")) || number(tyrantValue(u)) >= minTyrant)
                    && age >= minAge && (maxAge >= 50 || age <= maxAge)
                    && (maxDistance >= 100000 || d <= maxDistance)) {
                found.put(u, d);
            }
        }
        List<User> list = new ArrayList<>(found.keySet());
        list.sort(Comparator.comparingLong(found::get));
        return obj("items", page(list, r).stream().map(u -> obj("userId", u.id, "distance", found.get(u),
                "nickName", name(me, u), "headImg", u.p("headImg"), "faceScore", faceScore(u), "age", age(u),
                "sex", u.p("sex"), "tyrantValue", tyrantValue(u))).collect(Collectors.toList()));
    }

    private static long distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private Object discoverDetails(Req r) {
        User me = me(r);
        User u = user(r.str("userId"));
        Video v = u.videos[1];
        JSONObject face = null;
        if (v != null) {
            v.plays++;
            face = obj("id", v.id, "videoUrl", v.videoUrl, "videoImg", v.videoImg, "playNum", v.plays);
        }
        return obj("userId", u.id, "nickName", name(me, u), "headImg", u.p("headImg"),
                "faceScore", faceScore(u), "faceVideo", face);
    }

    private List<JSONObject> provinces() {
        return data.getJSONArray("provinces").toJavaList(JSONObject.class);
    }

    // ---------- 页面 ----------

    synchronized String page(String name, Req r) {
        StringBuilder body = new StringBuilder();
        String title;
        if ("agreement.jsp".equals(name)) {
            JSONObject a = data.getJSONObject("agreements").getJSONObject(r.str("id"));
            if (a == null) {
                return null;
            }
            title = a.getString("title");
            for (Object p : a.getJSONArray("paragraphs")) {
                body.append("<p>").append(esc(p.toString())).append("</p>");
            }
        } else if ("share.jsp".equals(name)) {
            Video v = videos.get(r.str("id"));
            if (v == null) {
                return null;
            }
            title = users.get(v.userId).p("nickName") + "的视频";
            body.append("<video src=\"").append(esc(v.videoUrl)).append("\" poster=\"").append(esc(v.videoImg))
                    .append("\" controls loop style=\"width:100%\"></video><p>").append(v.zans.size()).append(" 人点赞</p>");
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------- 工具 ----------

    private static Fail fail(String msg) {
        return new Fail("-1", msg);
    }

    private static JSONObject ack() {
        return new JSONObject();
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static <T> List<T> page(List<T> list, Req r) {
        int size = r.num("pageSize", 20);
        int from = (r.num("pageNum", 1) - 1) * size;
        return from < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
