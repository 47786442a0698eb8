// Backend stand-in: one HTTP server for the app's three hosts (LIST, MINE, VIDEO). It serves every endpoint the
// app calls from the seed data file (system property ice.seed, default stubs/server/seed.json; every media/ video
// address plays clip.mp4 beside it) and keeps in memory what the app sends (customers, sessions, certifications,
// points, feedback, uploads, likes, follows, comments).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {

    private static final Gson GSON = new Gson();

    /** A customer, found by mobile (login) or by any of its session ids. */
    static class Customer {
        final int id;
        final String mobile;
        final JsonObject result = new JsonObject();   // LoginResult.result, less the session id; no name until certified
        final JsonObject certInfo = new JsonObject(); // CertificationInfoResult.data.certInfo
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Integer> doneClasses = new HashSet<>();
        int points;

        Customer(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            for (String k : new String[]{"certNo", "avatorURL", "certType", "controy", "avatorText"})
                result.addProperty(k, "");
            result.addProperty("phone", mobile);
            result.addProperty("cert", "未认证");
            result.addProperty("isFirstTime", "Y");
            for (String k : new String[]{"idno", "certtype", "certtime", "province", "city", "area",
                    "schoolStage", "schoolClass", "schoolName", "xueJiNo", "specialGroupCertType",
                    "specialGroupCertName", "specialGroupCertTime", "specialGroupMobile"})
                certInfo.addProperty(k, "");
            certInfo.addProperty("regMobile", mobile);
            certInfo.addProperty("isCert", "N");
            certInfo.addProperty("isCertSpecialGroup", "N");
        }

        String displayName() {
            String name = str(result, "name");
            return name.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : name;
        }
    }

    private final JsonObject seed;
    private final byte[] clip;
    private final int pageSize;
    private final Map<String, Customer> customers = new HashMap<>(); // by mobile
    private final Map<String, Customer> sessions = new HashMap<>();  // by session id
    private final Map<String, String> codes = new HashMap<>();       // mobile + "/" + codeType -> code
    private final Map<String, byte[]> files = new HashMap<>();       // uploads, served under files/
    private final List<JsonObject> videos = new ArrayList<>();      // newest first; uploads carry "owner"
    private final Map<String, Set<String>> likes = new HashMap<>();  // video id -> customer mobiles
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();    // newest first
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int counter;

    BackendServer(JsonObject seed, byte[] clip) {
        this.seed = seed;
        this.clip = clip;
        this.pageSize = seed.get("pageSize").getAsInt();
        for (JsonElement v : seed.getAsJsonArray("videos")) videos.add(v.getAsJsonObject());
    }

    /** Starts the stand-in on a port (argument, default 8080) and serves until the process ends. */
    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in serving on " + url + " (app setting: -Dice.server=" + url + ")");
        Thread.currentThread().join();
    }

    /** Starts a server on port (0 = a free port) and returns its base URL, ending in "/". */
    public static String start(int port) throws IOException {
        String seedFile = System.getProperty("ice.seed", "stubs/server/seed.json");
        JsonObject seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), JsonObject.class);
        byte[] clip = Files.readAllBytes(Paths.get(seedFile).resolveSibling("clip.mp4"));
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", new BackendServer(seed, clip));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** For tests: one server per JVM on a free port; the system property ice.server points the app at it. */
    public static synchronized String startForTests() throws IOException {
        if (System.getProperty("ice.server") == null) System.setProperty("ice.server", start(0));
        return System.getProperty("ice.server");
    }

    // ---------------------------------------------------------------- HTTP

    /** One request: query, form fields and multipart text parts in params; files; a JSON body. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject json = new JsonObject();
        final String base;

        Request(HttpExchange ex) throws IOException {
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
            else if (type.startsWith("application/json")) json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            else if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
        }

        private void form(String text) throws IOException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        /** Splits a multipart/form-data body at its boundary; parts with a filename are files. */
        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 >= body.length || body[start] == '-') break; // closing delimiter
                int headerEnd = indexOf(body, blank, start);
                int next = indexOf(body, delimiter, headerEnd + 4);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // less the CRLF before the delimiter
                String name = header(headers, "name"), fileName = header(headers, "filename");
                if (fileName != null) {
                    files.put(name, data);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String header(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        String get(String key) {
            String value = params.containsKey(key) ? params.get(key) : str(json, key);
            return value == null ? "" : value;
        }

        int offset() {
            String offset = get("offset");
            return offset.isEmpty() ? 0 : Integer.parseInt(offset);
        }

        /** The "req" parameter: JSON sent as Base64 (CommonUtils.requestParam); "" is an empty object. */
        JsonObject req() {
            String req = get("req");
            if (req.trim().isEmpty()) return new JsonObject();
            return GSON.fromJson(new String(Base64.getMimeDecoder().decode(req), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Object answer;
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        try {
            Request r = new Request(ex);
            answer = route(path, r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = reply(500, String.valueOf(e));
        }
        int code = 200;
        if (answer == null) {
            code = 404;
            answer = reply(404, "没有这个地址: " + path);
        }
        byte[] out;
        String type;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        } else {
            boolean json = answer instanceof JsonObject;
            String text = json ? GSON.toJson((JsonObject) answer) : (String) answer;
            out = text.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            type = json ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(String path, Request r) throws IOException {
        if (path.startsWith("api/news/") && path.endsWith("/list")) return newsList(path.substring(9, path.length() - 5), r);
        switch (path) {
            case "api/news/query": return newsSearch(r);
            case "api/news/sections": return ok("data", seed.get("sections"));
            case "api/news/activity/infos": return ok("data", page(list(seed.getAsJsonArray("activities")), r.offset()));
            case "nse/mobile/sendCode": return sendCode(r.req());
            case "nse/customer/login": return login(r.req());
            case "nse/school/getSchoolList": return schoolList(r.req());
            case "se/customer/doCertification": return adultCert(r);
            case "se/customer/doCertificationForXueJiNo": return studentCert(r);
            case "api/customer/cert/doCertForSpecialGroup": return specialGroupCert(r);
            case "se/customer/getPersonalInfo": return personalInfo(r.get("sessionId"));
            case "api/customer/cert/getCertificationInfo": return certificationInfo(r.get("sessionId"));
            case "se/customer/saveFeedBack": return saveFeedback(r);
            case "se/customer/getPersonalMessage": return messages(r.get("sessionId"));
            case "api/integral/insert": return integral(r);
            case "api/courseTag/getAllTags": return ok("data", seed.get("courseTags"));
            case "api/course/queryForApp": return courseList(r);
            case "api/course/getClassList": return classList(r);
            case "api/course/getQuesList": return questions(Integer.parseInt(r.get("id")));
            case "api/version/get": return ok("data", seed.get("version"));
            case "api/videoProcess/getVideo/queryByType": return videoList(r);
            case "api/videoProcess/getVideo/getIs": return upload(r);
            case "api/videoProcess/getVideo/thumbs_up": return mark(likes, r);
            case "api/videoProcess/interest/saveInterest": return mark(follows, r);
            case "api/videoProcess/getVideo/deleteVideo": return deleteVideo(r);
            case "api/videoProcess/discuss/saveDiscuss": return saveComment(r);
            case "api/videoProcess/discuss/getDiscussInfo": return commentList(r);
            default: break;
        }
        if (path.startsWith("files/")) return files.get(path.substring(6));
        if (path.startsWith("img/")) return image(path);
        if (path.startsWith("media/")) return clip;
        if (path.startsWith("page/")) {
            JsonObject page = (JsonObject) seed.getAsJsonObject("pages").get(path.substring(5));
            return page == null ? null : html(str(page, "title"), str(page, "body"));
        }
        if (path.startsWith("article/")) return article(path.split("/")[1]);
        return null;
    }

    // ---------------------------------------------------------------- news, activities, pages

    private JsonObject newsList(String type, Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : list(seed.getAsJsonArray("news"))) {
            boolean hot = row.has("hot") && row.get("hot").getAsBoolean();
            if ("home".equals(type) || "hot".equals(type) && hot
                    || "section".equals(type) && str(row, "section").equals(r.get("id"))) rows.add(row);
        }
        return ok("data", page(rows, r.offset()));
    }

    private JsonObject newsSearch(Request r) {
        String words = r.get("shortHeadLine").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : list(seed.getAsJsonArray("news"))) {
            for (JsonObject content : list(row.getAsJsonArray("contents"))) {
                if (str(content, "shortHeadline").contains(words) || str(content, "longHeadline").contains(words)) {
                    rows.add(row);
                    break;
                }
            }
        }
        return ok("data", page(rows, r.offset()));
    }

    /** The page behind a news item's appUrl or an activity's shareUrl. */
    private String article(String id) {
        for (JsonObject row : list(seed.getAsJsonArray("news")))
            for (JsonObject content : list(row.getAsJsonArray("contents")))
                if (id.equals(str(content, "id")))
                    return html(str(content, "longHeadline"), "<p>" + str(content, "summary") + "</p>");
        for (JsonObject activity : list(seed.getAsJsonArray("activities")))
            if (id.equals(str(activity, "sn")))
                return html(str(activity, "longHeadline"), "<p>" + str(activity, "summary") + "</p>");
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** A plain 16:9 picture in a colour of its own for every image address of the seed. */
    private static byte[] image(String path) throws IOException {
        BufferedImage picture = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x406080 | (path.hashCode() & 0x3F3F7F)).getRGB();
        for (int x = 0; x < 320; x++) for (int y = 0; y < 180; y++) picture.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- login, customers, certification

    private JsonObject sendCode(JsonObject req) {
        String mobile = str(req, "mobile"), codeType = str(req, "codeType");
        if (!mobile.matches("1\\d{10}")) return reply(400, "请输入正确的手机号码");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile + "/" + codeType, code);
        // The code is only printed to the server's console. No text message is sent, so a tester
        // reads the code from this output to log in.
        System.out.println("[SMS] verification code for " + mobile + " (codeType " + codeType + "): " + code);
        return reply(200, "验证码已发送");
    }

    /** True once for the code last sent to mobile for codeType; the code is then used up. */
    private boolean useCode(String mobile, String codeType, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile + "/" + codeType))) return false;
        codes.remove(mobile + "/" + codeType);
        return true;
    }

    private JsonObject login(JsonObject req) {
        String mobile = str(req, "mobile");
        if (!useCode(mobile, "1", str(req, "code"))) return reply(400, "验证码错误");
        Customer c = customers.get(mobile);
        if (c == null) {
            c = new Customer(++counter, mobile);
            customers.put(mobile, c);
            for (JsonObject m : list(seed.getAsJsonArray("messages"))) c.messages.add(m);
        } else {
            c.result.addProperty("isFirstTime", "N");
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, c);
        return loginResult(c, sessionId);
    }

    private JsonObject loginResult(Customer c, String sessionId) {
        JsonObject result = c.result.deepCopy();
        result.addProperty("sessionid", sessionId);
        result.addProperty("jifen", String.valueOf(c.points));
        return ok("result", result);
    }

    private static JsonObject notLoggedIn() {
        return reply(401, "请先登录");
    }

    private JsonObject personalInfo(String sessionId) {
        Customer c = sessions.get(sessionId);
        return c == null ? notLoggedIn() : loginResult(c, sessionId);
    }

    private JsonObject certificationInfo(String sessionId) {
        Customer c = sessions.get(sessionId);
        if (c == null) return notLoggedIn();
        JsonObject data = new JsonObject();
        data.add("certInfo", c.certInfo.deepCopy());
        return ok("data", data);
    }

    private void certified(Customer c, String certType, String name, String idNo, String message) {
        c.result.addProperty("cert", "已认证");
        c.result.addProperty("certType", certType);
        c.result.addProperty("name", name);
        c.result.addProperty("certNo", idNo);
        c.certInfo.addProperty("isCert", "Y");
        c.certInfo.addProperty("certtype", certType);
        c.certInfo.addProperty("name", name);
        c.certInfo.addProperty("idno", idNo);
        c.certInfo.addProperty("certtime", now());
        message(c, "认证通知", message);
    }

    private JsonObject adultCert(Request r) {
        Customer c = sessions.get(r.get("sessionId"));
        if (c == null) return notLoggedIn();
        JsonObject req = r.req();
        String name = str(req, "name").trim(), certNo = str(req, "certNo");
        if (name.isEmpty() || certNo.isEmpty()) return reply(400, "请填写姓名和证件号");
        certified(c, "1", name, certNo, "您的实名认证已通过。");
        return loginResult(c, r.get("sessionId"));
    }

    private JsonObject studentCert(Request r) {
        Customer c = sessions.get(r.get("sessionId"));
        if (c == null) return notLoggedIn();
        JsonObject req = r.req();
        if (!schools(req).contains(str(req, "schoolName"))) return reply(400, "学校不存在");
        for (String k : new String[]{"province", "city", "area", "schoolStage", "schoolName", "schoolClass", "xueJiNo"})
            c.certInfo.addProperty(k, str(req, k));
        certified(c, "2", str(req, "name"), str(req, "idNo"), "您的学籍认证已通过。");
        return loginResult(c, r.get("sessionId"));
    }

    private JsonObject specialGroupCert(Request r) {
        Customer c = sessions.get(r.get("sessionId"));
        if (c == null) return notLoggedIn();
        JsonObject req = r.req();
        String mobile = str(req, "mobile");
        if (!useCode(mobile, "2", str(req, "code"))) return reply(400, "验证码错误");
        if (!r.files.containsKey("imageFile1") || !r.files.containsKey("imageFile2")) return reply(400, "请上传身份证明和单位公函");
        c.certInfo.addProperty("specialGroupCertName", str(req, "certName"));
        c.certInfo.addProperty("specialGroupCertType", str(req, "certType"));
        c.certInfo.addProperty("specialGroupMobile", mobile);
        c.certInfo.addProperty("specialGroupCertTime", now());
        c.certInfo.addProperty("specialGroupImage1", store(r, "imageFile1"));
        c.certInfo.addProperty("specialGroupImage2", store(r, "imageFile2"));
        c.certInfo.addProperty("isCertSpecialGroup", "Y");
        message(c, "认证通知", "您的特殊群体认证资料已提交。");
        return reply(200, "认证资料已提交");
    }

    private List<String> schools(JsonObject req) {
        List<String> names = new ArrayList<>();
        for (JsonObject s : list(seed.getAsJsonArray("schools")))
            if (str(s, "stage").equals(str(req, "schoolStage")) && str(s, "province").equals(str(req, "province"))
                    && str(s, "city").equals(str(req, "city")) && str(s, "area").equals(str(req, "area")))
                for (JsonElement name : s.getAsJsonArray("names")) names.add(name.getAsString());
        return names;
    }

    private JsonObject schoolList(JsonObject req) {
        JsonObject result = new JsonObject();
        result.add("schoolList", GSON.toJsonTree(schools(req)));
        return ok("result", result);
    }

    private JsonObject saveFeedback(Request r) {
        String text = str(r.req(), "feedBackText").trim();
        if (text.isEmpty()) return reply(400, "请填写反馈内容");
        Customer c = sessions.get(r.get("sessionId"));
        JsonObject entry = new JsonObject();
        entry.addProperty("text", text);
        entry.addProperty("mobile", c == null ? "" : c.mobile);
        entry.addProperty("time", now());
        feedback.add(entry);
        System.out.println("[feedback] " + entry);
        if (c != null) message(c, "反馈回复", "您的反馈已收到，感谢支持。");
        return reply(200, "提交成功");
    }

    private void message(Customer c, String title, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("msgTitle", title);
        m.addProperty("msgBody", body);
        m.addProperty("msgTypeText", "系统消息");
        m.addProperty("msgTime", now());
        c.messages.add(m);
    }

    private JsonObject messages(String sessionId) {
        Customer c = sessions.get(sessionId);
        if (c == null) return notLoggedIn();
        List<JsonObject> newestFirst = new ArrayList<>(c.messages);
        java.util.Collections.reverse(newestFirst);
        JsonObject result = new JsonObject();
        result.add("messageList", GSON.toJsonTree(newestFirst));
        return ok("result", result);
    }

    /** Points of the given type; type 5 (quiz) also marks the class done when at least 60% was right. */
    private JsonObject integral(Request r) {
        Customer c = sessions.get(r.get("userId"));
        if (c == null) return notLoggedIn();
        JsonElement points = seed.getAsJsonObject("points").get(r.get("type"));
        if (points == null) return reply(400, "未知的积分类型");
        if ("5".equals(r.get("type"))) {
            JsonObject lesson = lesson(Integer.parseInt(r.get("classId")));
            if (lesson == null) return reply(404, "课程不存在");
            int total = lesson.getAsJsonArray("questions").size(), right = Integer.parseInt(r.get("rightNum"));
            if (right * 5 < total * 3) return reply(400, "答题未通过");
            if (!c.doneClasses.add(lesson.get("id").getAsInt())) return loginResult(c, r.get("userId"));
        }
        c.points += points.getAsInt();
        return loginResult(c, r.get("userId"));
    }

    // ---------------------------------------------------------------- courses

    private JsonObject courseList(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : list(seed.getAsJsonArray("courses"))) {
            boolean match = true;
            for (String tag : new String[]{"sport", "course", "type", "price"})
                match &= r.get(tag).isEmpty() || r.get(tag).equals(str(course.getAsJsonObject("tags"), tag));
            if (!match) continue;
            JsonObject item = course.deepCopy();
            item.addProperty("classCount", lessons(course.get("id").getAsInt()).size());
            found.add(item);
        }
        return ok("data", page(found, r.offset()));
    }

    private List<JsonObject> lessons(int courseId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject lesson : list(seed.getAsJsonArray("classes")))
            if (lesson.get("courseId").getAsInt() == courseId) found.add(lesson);
        found.sort((a, b) -> a.get("classIndex").getAsInt() - b.get("classIndex").getAsInt());
        return found;
    }

    private JsonObject lesson(int id) {
        for (JsonObject lesson : list(seed.getAsJsonArray("classes")))
            if (lesson.get("id").getAsInt() == id) return lesson;
        return null;
    }

    /** Classes in order: done ones (quiz passed), then the first other one unlocked, the rest locked. */
    private JsonObject classList(Request r) {
        Customer c = sessions.get(r.get("sessionId"));
        String courseId = r.get("courseId");
        List<JsonObject> out = new ArrayList<>();
        boolean unlocked = false;
        for (JsonObject lesson : courseId.matches("\\d+") ? lessons(Integer.parseInt(courseId)) : new ArrayList<JsonObject>()) {
            JsonObject item = lesson.deepCopy();
            item.remove("questions");
            String progress = "lock";
            if (c != null && c.doneClasses.contains(lesson.get("id").getAsInt())) progress = "done";
            else if (!unlocked) {
                progress = "unlock";
                unlocked = true;
            }
            item.addProperty("progress", progress);
            item.addProperty("quesUrl", lesson.getAsJsonArray("questions").size() == 0 ? ""
                    : "{base}api/course/getQuesList?id=" + lesson.get("id").getAsInt());
            out.add(item);
        }
        return ok("data", GSON.toJsonTree(out));
    }

    /** A class's quiz; answer isRight 0 marks the correct option. */
    private JsonObject questions(int classId) {
        JsonObject lesson = lesson(classId);
        if (lesson == null) return reply(404, "课程不存在");
        JsonArray data = new JsonArray();
        List<JsonObject> questions = list(lesson.getAsJsonArray("questions"));
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i), item = new JsonObject();
            int id = classId * 100 + i;
            item.addProperty("id", id);
            item.addProperty("classId", classId);
            item.addProperty("quesIndex", i);
            item.addProperty("content", str(q, "content"));
            item.addProperty("description", str(q, "description"));
            JsonArray answers = new JsonArray();
            JsonArray details = q.getAsJsonArray("answers");
            for (int k = 0; k < details.size(); k++) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", id * 10 + k);
                answer.addProperty("questionId", id);
                answer.addProperty("answerIndex", k);
                answer.addProperty("detail", details.get(k).getAsString());
                answer.addProperty("isRight", k == q.get("right").getAsInt() ? 0 : 1);
                answers.add(answer);
            }
            item.add("answerInfoList", answers);
            data.add(item);
        }
        return ok("data", data);
    }

    // ---------------------------------------------------------------- videos

    private JsonObject video(String id) {
        for (JsonObject v : videos) if (id.equals(str(v, "id"))) return v;
        return null;
    }

    /** Type "" or "0": all reviewed videos; "6": the caller's uploads; "7": videos the caller follows; else by type. */
    private JsonObject videoList(Request r) {
        Customer c = sessions.get(r.get("userId"));
        String me = c == null ? null : c.mobile, type = r.get("videoType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos) {
            String id = str(v, "id");
            boolean reviewed = v.get("is_auditing").getAsInt() == 1;
            boolean match = "6".equals(type) ? me != null && me.equals(str(v, "owner"))
                    : "7".equals(type) ? me != null && set(follows, id).contains(me)
                    : reviewed && (type.isEmpty() || "0".equals(type) || type.equals(str(v, "videoType")));
            if (!match) continue;
            JsonObject item = v.deepCopy();
            item.remove("owner");
            item.addProperty("topNum", v.get("topNum").getAsInt() + set(likes, id).size());
            item.addProperty("topStatus", me != null && set(likes, id).contains(me) ? "0" : "1");
            item.addProperty("insStatus", me != null && set(follows, id).contains(me) ? "0" : "1");
            int count = 0;
            for (JsonObject comment : comments) if (id.equals(str(comment, "movieId"))) count++;
            item.addProperty("commentNum", count);
            found.add(item);
        }
        return ok("data", page(found, r.offset()));
    }

    private Set<String> set(Map<String, Set<String>> marks, String videoId) {
        Set<String> set = marks.get(videoId);
        if (set == null) marks.put(videoId, set = new HashSet<>());
        return set;
    }

    /** Like / follow ("0") or take it back ("1"). */
    private JsonObject mark(Map<String, Set<String>> marks, Request r) {
        Customer c = sessions.get(r.get("userId"));
        if (c == null) return notLoggedIn();
        String id = r.get("movieId");
        if (video(id) == null) return reply(404, "视频不存在");
        if ("0".equals(r.get("type"))) set(marks, id).add(c.mobile);
        else if ("1".equals(r.get("type"))) set(marks, id).remove(c.mobile);
        else return reply(400, "未知的操作类型");
        return reply(200, "操作成功");
    }

    private String store(Request r, String part) {
        String fileName = r.fileNames.get(part).substring(r.fileNames.get(part).lastIndexOf('/') + 1);
        String name = "f" + (++counter) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        files.put(name, r.files.get(part));
        return "{base}files/" + name;
    }

    private JsonObject upload(Request r) {
        Customer c = sessions.get(r.get("userId"));
        if (c == null) return notLoggedIn();
        if (!r.files.containsKey("video") || !r.files.containsKey("cover")) return reply(400, "请上传视频和封面");
        JsonObject v = new JsonObject();
        v.addProperty("id", "u" + (++counter));
        v.addProperty("videoType", "6");
        v.addProperty("videoName", r.get("videoName"));
        v.addProperty("author", r.get("userName").isEmpty() ? c.displayName() : r.get("userName"));
        v.addProperty("topNum", 0);
        v.addProperty("shareNum", 0);
        v.addProperty("direction", r.get("screen_style").isEmpty() ? "0" : r.get("screen_style"));
        v.addProperty("videoUrl", store(r, "video"));
        v.addProperty("videoImg", store(r, "cover"));
        v.addProperty("publishTime", r.get("uploadTime"));
        v.addProperty("is_auditing", 0);
        v.addProperty("status", r.get("status").isEmpty() ? 5 : Integer.parseInt(r.get("status")));
        v.addProperty("owner", c.mobile);
        videos.add(0, v);
        return reply(200, "发布成功");
    }

    private JsonObject deleteVideo(Request r) {
        JsonObject v = video(r.get("movieId"));
        if (v == null) return reply(404, "视频不存在");
        if (!str(v, "videoUrl").replace("{base}", r.base).equals(r.get("videoUrl"))) return reply(400, "视频信息不符");
        videos.remove(v);
        likes.remove(str(v, "id"));
        follows.remove(str(v, "id"));
        comments.removeIf(comment -> str(v, "id").equals(str(comment, "movieId")));
        for (String url : new String[]{str(v, "videoUrl"), str(v, "videoImg")})
            if (url.startsWith("{base}files/")) files.remove(url.substring("{base}files/".length()));
        return reply(200, "删除成功");
    }

    private JsonObject saveComment(Request r) {
        String movieId = r.get("movieId"), text = r.get("discussInfo").trim();
        if (video(movieId) == null) return reply(404, "视频不存在");
        if (text.isEmpty()) return reply(400, "请输入文字");
        Customer c = sessions.get(r.get("discussUserId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("movieId", movieId);
        comment.addProperty("discussInfo", text);
        comment.addProperty("createTime", r.get("createTime"));
        comment.addProperty("modifyTime", r.get("createTime"));
        comment.addProperty("userId", r.get("userId"));
        comment.addProperty("discussUserId", c == null ? "" : String.valueOf(c.id));
        comment.addProperty("discussUserName", !r.get("discussUserName").isEmpty() ? r.get("discussUserName")
                : c != null ? c.displayName() : "游客");
        comment.addProperty("status", 1);
        comments.add(0, comment);
        return reply(200, "评论成功");
    }

    private JsonObject commentList(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : comments) if (r.get("movieId").equals(str(comment, "movieId"))) found.add(comment);
        return ok("data", page(found, r.offset()));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject reply(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(String key, JsonElement payload) {
        JsonObject o = reply(200, "success");
        o.add(key, payload);
        return o;
    }

    /** Page offset (a page index) of the list; past the end it is empty. */
    private JsonArray page(List<JsonObject> all, int offset) {
        JsonArray page = new JsonArray();
        for (int i = offset * pageSize; i >= 0 && i < all.size() && i < (offset + 1) * pageSize; i++) page.add(all.get(i));
        return page;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int k = 0; k < part.length; k++) if (data[i + k] != part[k]) continue outer;
            return i;
        }
        return -1;
    }
}
