// Stand-in for the app's API server (https://api.server.example, reached through app/network/ApiService.java),
// which cannot be had. It keeps users, photos, posts, likes, comments, follows and notices in memory and
// answers every ApiService call from what the app sent, as BaseResp JSON {code, msg, data} (code 200 = success).
// Runs in the test JVM through start(port), or on its own: java stubs.server.ApiServer <port>.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * All state lives in memory for one instance and is lost on stop. Users, photos, points, posts and
 * notes get ids equal to their 1-based list position. Nothing is ever removed, so `posts.get(id -
 * 1)` finds post `id`.
 */
public final class ApiServer {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();
    private static final int PAGE_SIZE = 10;
    /** Photos closer than this (metres) to a point's first photo share that point. */
    private static final double POINT_METRES = 300;
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    static final class User {
        final int id;
        String nickname, avatar = "", gender = "";

        User(int id, String phone) {
            this.id = id;
            // The default nickname uses the last four characters of the phone number, or the whole
            // number when it is shorter.
            this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    record Photo(int id, int user, String img, String country, String province, String city, String county,
                 String latitude, String longitude, String at, int point) {}

    record Point(int id, int user, double lat, double lng) {}

    /** priv is the app's "private" field: the publish screen sends 1 for public, 0 for only the author. */
    record Post(int id, int user, String content, int priv, String country, String province, String city,
                String street, String at, List<Photo> photos) {}

    record Like(int user, int post) {}

    record Comment(int post, int user, String content, String at) {}

    record Follow(int from, int to) {}

    /** A type-2 message: what user `from` did to user `to` or to one of their posts. */
    record Note(int id, int to, int from, String title, String content, String at) {}

    record Part(String name, String filename, byte[] data) {}

    record Resp(int code, String msg, Object data) {}

    private final HttpServer http;
    private final Path files;
    private final JsonObject seed;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<Point> points = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<Headers> received = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                Objects.requireNonNull(ApiServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        files = Files.createTempDirectory("api-server-files");
        // The seed's images (banners, notice icon) are drawn here as solid-colour PNGs and served under /files/.
        for (JsonElement e : seed.getAsJsonArray("images")) {
            JsonObject o = e.getAsJsonObject();
            int w = o.get("width").getAsInt(), h = o.get("height").getAsInt();
            int[] pixels = new int[w * h];
            // The colour is "#RRGGBB" with the '#' dropped and the rest read as hex, e.g.
            // "#FF8800" gives 0xFF8800.
            Arrays.fill(pixels, Integer.parseInt(o.get("color").getAsString().substring(1), 16));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, w, h, pixels, 0, w);
            ImageIO.write(img, "png", files.resolve(o.get("name").getAsString()).toFile());
        }
        // Binds to loopback only. A backlog of 0 lets the system pick its default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        try {
            System.out.println("API server at " + start(Integer.parseInt(args[0])).baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code made for a phone, as the SMS would have told the user. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Headers of the requests received so far, in order. */
    public synchronized List<Headers> requestHeaders() {
        return new ArrayList<>(received);
    }

    /**
     * Synchronized, so requests run one at a time and the lists and maps need no other locking.
     * File requests are recorded too.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        Headers copy = new Headers();
        // The headers are copied so the record stays readable after the exchange closes.
        copy.putAll(ex.getRequestHeaders());
        received.add(copy);
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files/".length()));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        List<Part> parts = List.of();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // The boundary is whatever follows "boundary=", with quotes stripped.
            parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            for (Part part : parts) {
                // Text parts join the query parameters and override any with the same name. File
                // parts are only reached through `parts`.
                if (part.filename() == null) p.put(part.name(), new String(part.data(), StandardCharsets.UTF_8));
            }
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        // A missing or unknown x-token leaves `me` null. Every path except the SMS code and login
        // then gets 401.
        User me = users.get(tokens.get(ex.getRequestHeaders().getFirst("x-token")));
        Resp r;
        try {
            r = path.equals("/api/sms/code") ? smsCode(p)
                    : path.equals("/api/login/login") ? login(p)
                    : me == null ? fail(401, "请先登录")
                    : call(path, p, parts, me);
        } catch (RuntimeException e) {
            // Bad input, such as a non-numeric id or page or a missing latitude, throws inside a
            // handler. It turns into a 400 body rather than a failed request.
            r = fail(400, "参数错误: " + e.getMessage());
        }
        // The HTTP status is always 200; success or failure travels in the body's code.
        send(ex, "application/json; charset=utf-8",
                GSON.toJson(map("code", r.code(), "msg", r.msg(), "data", r.data())).getBytes(StandardCharsets.UTF_8));
    }

    private Resp call(String path, Map<String, String> p, List<Part> parts, User me) throws IOException {
        // Page numbers below 1 read as page 1.
        int page = Math.max(1, number(p.get("page"), 1));
        switch (path) {
            case "/api/user/up":
                if (p.containsKey("nickname")) me.nickname = p.get("nickname");
                if (p.containsKey("avatar")) me.avatar = p.get("avatar");
                if (p.containsKey("gender")) me.gender = p.get("gender");
                return ok(profile(me, me));
            case "/api/user/profile":
                return ok(profile(me, me));
            case "/api/advert/banner":
                List<Object> banners = new ArrayList<>();
                seed.getAsJsonArray("banners").forEach(b -> banners.add(map("img", fileUrl(b.getAsString()))));
                return ok(banners);
            case "/api/photo/upload":
                return upload(me, p, parts);
            case "/api/timeline/publish":
                return publish(me, p);
            case "/api/timeline/recommend":
                return ok(postPage(me, page, newest(t -> true, me)));
            case "/api/timeline/follow":
                return ok(postPage(me, page, newest(t -> follows.contains(new Follow(me.id, t.user())), me)));
            case "/api/timeline/palace":
                String city = p.get("city");
                // Without a city, the palace feed lists every visible post.
                return ok(postPage(me, page, newest(t -> city == null || city.equals(t.city()), me)));
            case "/api/user/timeline":
                return ok(postPage(me, page, newest(t -> t.user() == me.id, me)));
            case "/api/user/likes":
                List<Post> liked = new ArrayList<>();
                // Walking from the end lists the most recent likes first. A post the caller can no
                // longer see is skipped.
                for (int i = likes.size() - 1; i >= 0; i--) {
                    Post t = posts.get(likes.get(i).post() - 1);
                    if (likes.get(i).user() == me.id && visible(t, me)) liked.add(t);
                }
                return ok(postPage(me, page, liked));
            case "/api/timeline/like":
                return like(me, p);
            case "/api/timeline/comment":
                return comment(me, p);
            case "/api/timeline/comment_list":
                Post post = post(p.get("timeline_id"), me);
                if (post == null) return fail(404, "动态不存在");
                List<Object> list = new ArrayList<>();
                for (Comment c : reversed(comments)) {
                    if (c.post() == post.id()) list.add(map("content", c.content(), "created_at", c.at(), "user", profile(users.get(c.user()), me)));
                }
                return ok(page(list, page));
            case "/api/friend/follow":
                User other = users.get(number(p.get("follow_id"), 0));
                if (other == null) return fail(404, "用户不存在");
                // Following twice changes nothing and sends only one note. No path removes a
                // follow.
                if (!follows.contains(new Follow(me.id, other.id))) {
                    follows.add(new Follow(me.id, other.id));
                    note(other, me, "关注了你", "");
                }
                return ok(profile(other, me));
            case "/api/friend/following":
            case "/api/friend/fans":
                boolean fans = path.endsWith("fans");
                List<Object> people = new ArrayList<>();
                for (Follow f : reversed(follows)) {
                    if ((fans ? f.to() : f.from()) != me.id) continue;
                    User u = users.get(fans ? f.from() : f.to());
                    // Both lists report the raw from/to ids, so in the fans list `user_id` is the
                    // follower.
                    people.add(map("user_id", String.valueOf(f.from()), "follow_id", String.valueOf(f.to()), "nickname", u.nickname, "avatar", u.avatar));
                }
                return ok(page(people, page));
            case "/api/message/messages":
                return ok(messages(me, number(p.get("type"), 0)));
            case "/api/map/points":
                return ok(mapPoints(me, Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")), number(p.get("level"), 3)));
            case "/api/map/photos":
            case "/api/map/timeline":
                int id = number(p.get("id"), 0);
                // Only the caller's own points can be opened; another user's point id gives 404.
                if (points.stream().noneMatch(pt -> pt.id() == id && pt.user() == me.id)) return fail(404, "地点不存在");
                List<Photo> at = reversed(photos).stream().filter(x -> x.point() == id).toList();
                if (path.endsWith("photos")) return ok(page(at.stream().map(ApiServer::photo).toList(), page));
                // Lists the posts that contain at least one photo taken at this point, matched by
                // record equality.
                return ok(postPage(me, page, newest(t -> t.photos().stream().anyMatch(at::contains), me)));
            case "/api/user/photos":
                return ok(page(reversed(photos).stream().filter(x -> x.user() == me.id).map(ApiServer::photo).toList(), page));
            default:
                return fail(404, "未知接口 " + path);
        }
    }

    private Resp smsCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || phone.isEmpty()) return fail(400, "请输入手机号");
        // Six digits, zero-padded, e.g. 42 gives "000042". A later request for the same phone
        // replaces the code. Login does not clear it.
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[api-server] SMS code for " + phone + ": " + code);
        return ok(map("phone", phone));
    }

    private Resp login(Map<String, String> p) {
        String phone = p.get("phone"), code = p.get("code");
        if (code == null || code.isEmpty()) return fail(400, "请输入验证码");
        if (phone == null || !code.equals(codes.get(phone))) return fail(400, "验证码错误");
        // The same phone always maps to the same user. Each login adds a new token, and earlier
        // tokens keep working.
        User u = byPhone.computeIfAbsent(phone, k -> new User(users.size() + 1, k));
        users.put(u.id, u);
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return ok(map("token", token));
    }

    private Resp upload(User me, Map<String, String> p, List<Part> parts) throws IOException {
        Part file = parts.stream().filter(x -> x.filename() != null).findFirst().orElse(null);
        if (file == null) return fail(400, "缺少文件");
        int id = photos.size() + 1;
        // The id prefix keeps two uploads with the same file name apart. getFileName drops any
        // directories from the client's name.
        String name = id + "-" + Paths.get(file.filename()).getFileName();
        Files.write(files.resolve(name), file.data());
        String lat = text(p, "latitude"), lng = text(p, "longitude"), at = text(p, "created_at");
        Photo photo = new Photo(id, me.id, fileUrl(name), text(p, "country"), text(p, "province"), text(p, "city"),
                text(p, "county"), lat, lng, at.isEmpty() ? now() : at, pointFor(me, lat, lng));
        photos.add(photo);
        return ok(map("id", String.valueOf(id), "url", photo.img()));
    }

    private Resp publish(User me, Map<String, String> p) {
        List<Photo> chosen = new ArrayList<>();
        // imgs is a comma-separated list of photo ids. Ids that are unknown or belong to someone
        // else are skipped, and the photos keep the order of the list.
        for (String s : text(p, "imgs").split(",")) {
            for (Photo x : photos) if (s.trim().equals(String.valueOf(x.id())) && x.user() == me.id) chosen.add(x);
        }
        // A missing "private" field makes the post public (1).
        Post t = new Post(posts.size() + 1, me.id, text(p, "content"), number(p.get("private"), 1), text(p, "country"),
                text(p, "province"), text(p, "city"), text(p, "street"), now(), chosen);
        posts.add(t);
        return ok(map("id", String.valueOf(t.id())));
    }

    private Resp like(User me, Map<String, String> p) {
        Post t = post(p.get("timeline_id"), me);
        if (t == null) return fail(404, "动态不存在");
        Like l = new Like(me.id, t.id());
        // The like toggles: removing an existing like returns true, so the result is an unlike.
        // The count returned is taken after the toggle.
        boolean liked = !likes.remove(l);
        if (liked) {
            likes.add(l);
            note(users.get(t.user()), me, "赞了你的动态", t.content());
        }
        return ok(map("is_like", liked, "like", likes.stream().filter(x -> x.post() == t.id()).count()));
    }

    private Resp comment(User me, Map<String, String> p) {
        Post t = post(p.get("timeline_id"), me);
        if (t == null) return fail(404, "动态不存在");
        Comment c = new Comment(t.id(), me.id, text(p, "content"), now());
        comments.add(c);
        note(users.get(t.user()), me, "评论了你的动态", c.content());
        return ok(map("content", c.content(), "created_at", c.at(), "user", profile(me, me)));
    }

    private List<Object> messages(User me, int type) {
        List<Object> out = new ArrayList<>();
        if (type == 1) {
            int i = 0;
            for (JsonElement e : seed.getAsJsonArray("notices")) {
                JsonObject o = e.getAsJsonObject();
                out.add(map("id", String.valueOf(++i), "title", o.get("title").getAsString(), "content", o.get("content").getAsString(),
                        "created_at", o.get("created_at").getAsString(), "avatar", fileUrl(o.get("img").getAsString())));
            }
            // The last notice in the seed comes first, but ids still count in seed order, so the
            // first notice keeps id "1".
            Collections.reverse(out);
        } else if (type == 2) {
            for (Note n : reversed(notes)) {
                if (n.to() == me.id) out.add(map("id", String.valueOf(n.id()), "title", n.title(), "content", n.content(),
                        "created_at", n.at(), "avatar", users.get(n.from()).avatar));
            }
        }
        return out;
    }

    /** The caller's points within a radius of the centre that halves with each zoom level (about 10 km at 14). */
    private List<Object> mapPoints(User me, double lat, double lng, int level) {
        // Radius = 40,000,000 / 2^(level - 2) metres, e.g. level 3 gives 20,000 km and level 14
        // gives 40,000,000 / 4096 ≈ 9,766 m.
        double radius = 40_000_000 / Math.pow(2, level - 2);
        List<Object> out = new ArrayList<>();
        for (Point pt : points) {
            if (pt.user() != me.id) continue;
            List<Photo> at = reversed(photos).stream().filter(x -> x.point() == pt.id()).toList();
            // Every point gets its first photo in the same synchronized upload that creates it, so
            // `at` is never empty. The newest photo supplies the place and position tested against
            // the radius.
            Photo top = at.get(0);
            double[] pos = position(top.latitude(), top.longitude());
            if (metres(lat, lng, pos[0], pos[1]) > radius) continue;
            // The app's "street" field carries the photo's county.
            out.add(map("id", pt.id(), "country", top.country(), "province", top.province(), "city", top.city(),
                    "street", top.county(), "longitude", top.longitude(), "latitude", top.latitude(),
                    "photos", at.stream().map(ApiServer::photo).toList()));
        }
        return out;
    }

    /** The point a photo at this position belongs to (a new one when none is near), 0 without a position. */
    private int pointFor(User me, String lat, String lng) {
        double[] pos = position(lat, lng);
        if (pos == null) return 0;
        for (Point pt : points) {
            // The first matching point in creation order wins, measured from the point's stored
            // position. Only the uploader's own points are considered.
            if (pt.user() == me.id && metres(pt.lat(), pt.lng(), pos[0], pos[1]) < POINT_METRES) return pt.id();
        }
        points.add(new Point(points.size() + 1, me.id, pos[0], pos[1]));
        // The new point's id equals the list size after the add.
        return points.size();
    }

    private Map<String, Object> profile(User u, User viewer) {
        List<Photo> own = photos.stream().filter(x -> x.user() == u.id).toList();
        long countries = own.stream().map(Photo::country).filter(s -> !s.isEmpty()).distinct().count();
        // Cities are keyed with their country and province so that same-named cities in different
        // places count separately. Level grows by one per five cities, e.g. 12 cities give level
        // 3.
        long cities = own.stream().filter(x -> !x.city().isEmpty()).map(x -> x.country() + "/" + x.province() + "/" + x.city()).distinct().count();
        return map("nickname", u.nickname, "id", String.valueOf(u.id), "avatar", u.avatar, "gender", u.gender,
                "level", 1 + cities / 5,
                "footprint", map("country_num", countries, "city_num", cities),
                "follow", map("fans_num", follows.stream().filter(f -> f.to() == u.id).count(),
                        "follow_num", follows.stream().filter(f -> f.from() == u.id).count()),
                "is_follow", follows.contains(new Follow(viewer.id, u.id)));
    }

    private List<Object> postPage(User me, int page, List<Post> newestFirst) {
        List<Object> out = new ArrayList<>();
        for (Post t : page(newestFirst, page)) {
            out.add(map("id", String.valueOf(t.id()), "content", t.content(), "country", t.country(), "province", t.province(),
                    "city", t.city(), "street", t.street(), "private", t.priv(),
                    "like", likes.stream().filter(l -> l.post() == t.id()).count(),
                    "comment", comments.stream().filter(c -> c.post() == t.id()).count(),
                    "created_at", t.at(), "is_like", likes.contains(new Like(me.id, t.id())),
                    "photos", t.photos().stream().map(ApiServer::photo).toList(), "user", profile(users.get(t.user()), me)));
        }
        return out;
    }

    private static Map<String, Object> photo(Photo x) {
        return map("img", x.img(), "country", x.country(), "province", x.province(), "city", x.city(), "county", x.county(),
                "longitude", x.longitude(), "latitude", x.latitude(), "created_at", x.at());
    }

    private List<Post> newest(Predicate<Post> which, User me) {
        return reversed(posts).stream().filter(t -> visible(t, me) && which.test(t)).toList();
    }

    private static boolean visible(Post t, User me) {
        return t.priv() == 1 || t.user() == me.id;
    }

    private Post post(String id, User me) {
        int i = number(id, 0);
        // Ids outside 1..size, and other users' private posts, both give null, so callers answer
        // 404 as if the post did not exist.
        return i >= 1 && i <= posts.size() && visible(posts.get(i - 1), me) ? posts.get(i - 1) : null;
    }

    private void note(User to, User from, String title, String content) {
        // Actions on one's own user or posts leave no note. The title starts with the actor's
        // current nickname.
        if (to.id != from.id) notes.add(new Note(notes.size() + 1, to.id, from.id, from.nickname + " " + title, content, now()));
    }

    private String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        // Only the last path segment is used, so "a/b.png" looks up b.png directly inside the
        // files directory.
        Path f = files.resolve(Paths.get(name).getFileName().toString());
        if (!Files.isRegularFile(f)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // Names with an unknown extension are sent as application/octet-stream.
        send(ex, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream"), Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known in advance, so the body is sent with a fixed Content-Length. A
        // length of -1 means no body.
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** multipart/form-data as OkHttp writes it: parts between "--boundary" lines, each with headers, a blank line and the data. */
    private static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        // ISO-8859-1 maps bytes to chars one to one, so the file data survives the round trip.
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            // The preamble and the closing "--" chunk have no blank line after headers and are
            // skipped.
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = chunk.substring(0, head);
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
            if (!name.find()) continue;
            // The last two characters are the CRLF that precedes the next boundary line, not part
            // of the data.
            byte[] data = chunk.substring(head + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new Part(name.group(1), file.find() ? file.group(1) : null, data));
        }
        return parts;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            // A pair without '=' maps its key to an empty value. A repeated key keeps its last
            // value.
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static double[] position(String lat, String lng) {
        try {
            double a = Double.parseDouble(lat), b = Double.parseDouble(lng);
            // 0,0 counts as no position, just like text that is not a number.
            return a == 0 && b == 0 ? null : new double[]{a, b};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // Haversine distance; 12,742,000 is the Earth's diameter in metres (2 × 6,371 km).
        return 12_742_000 * Math.asin(Math.sqrt(a));
    }

    private static <T> List<T> page(List<T> newestFirst, int page) {
        // Page 1 covers items 0-9. A page past the end gives an empty list, not an error.
        int from = Math.min((page - 1) * PAGE_SIZE, newestFirst.size());
        return newestFirst.subList(from, Math.min(from + PAGE_SIZE, newestFirst.size()));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static int number(String s, int otherwise) {
        // Surrounding spaces are allowed. Any other non-numeric text throws and becomes a 400
        // response.
        return s == null || s.isEmpty() ? otherwise : Integer.parseInt(s.trim());
    }

    private static String text(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static Resp ok(Object data) {
        return new Resp(200, "success", data);
    }

    private static Resp fail(int code, String msg) {
        return new Resp(code, msg, null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys and values alternate, and LinkedHashMap keeps the JSON fields in that order.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
