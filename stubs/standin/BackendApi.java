/*
 * Stand-in for the backend server of the app's SDK (not the real one), with only the calls the
 * SDK stand-in's HttpUtils makes: register, app data, news, OSS parameters, SMS code and code
 * login, feedback (add, list, details, reply, end). State in memory; every call is a form POST
 * under /sdk/ answered with JSON. Also serves the update APK at /update.apk.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class BackendApi {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private static String baseUrl;
    private static String newVersionLog;
    /** tel -> {SMS code, token} of the last code sent to that phone. */
    private static final Map<String, String[]> SMS = new HashMap<>();
    private static final Map<String, String> USER_IDS = new HashMap<>();
    /** Feedback by id (ascending). */
    private static final TreeMap<Integer, Feedback> FEEDBACK = new TreeMap<>();

    static class Feedback {
        int id;
        String title;
        String type;
        String describe;
        String addtime;
        int status;
        List<Map<String, String>> img;
        List<Map<String, Object>> reply = new ArrayList<>();
        transient String device;
    }

    public static void register(HttpServer server, String baseUrl) {
        BackendApi.baseUrl = baseUrl;
        server.createContext("/sdk/", BackendApi::handle);
        server.createContext("/update.apk", exchange -> {
            exchange.getRequestBody().readAllBytes();
            send(exchange, "application/vnd.android.package-archive",
                    "PK\3\4 stand-in update package".getBytes(StandardCharsets.UTF_8));
        });
    }

    /** For tests: from now on news answers a new version with this log (null: no new version). */
    public static synchronized void setNewVersion(String log) {
        newVersionLog = log;
    }

    /** For tests and runs: the last SMS code issued for the phone, or null. */
    public static synchronized String lastSmsCode(String tel) {
        String[] sms = SMS.get(tel);
        return sms == null ? null : sms[0];
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Object answer;
        synchronized (BackendApi.class) {
            answer = answer(exchange.getRequestURI().getPath().substring("/sdk".length()), form);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Object answer(String path, Map<String, String> form) {
        String device = form.getOrDefault("device", "");
        switch (path) {
            case "/register":
                return result(true, "注册成功");
            case "/update":
                return obj("issucc", true, "msg", "",
                        "vip", obj("time", ""),
                        "gds", List.of(
                                obj("gid", 1, "name", "月度会员", "price", "30.00", "original", "60.00"),
                                obj("gid", 2, "name", "季度会员", "price", "68.00", "original", "128.00"),
                                obj("gid", 3, "name", "年度会员", "price", "168.00", "original", "298.00")),
                        "swt", List.of(obj("code", "登录支付开关", "val", 1)),
                        "contract", "800012345");
            case "/news":
                return newVersionLog == null ? obj("issucc", true, "hasnew", false)
                        : obj("issucc", true, "hasnew", true, "log", newVersionLog, "downurl", baseUrl + "/update.apk");
            case "/alioss":
                return obj("issucc", true, "msg", "", "data", obj("bucketName", "pdfseries", "endPoint", baseUrl,
                        "keyId", "standin-id", "keySecret", "standin-secret"));
            case "/varcode": {
                String tel = form.getOrDefault("tel", "");
                if (tel.isEmpty()) {
                    return result(false, "请输入手机号码");
                }
                String code = String.format("%04d", RANDOM.nextInt(10000));
                String token = UUID.randomUUID().toString();
                SMS.put(tel, new String[]{code, token});
                System.out.println("[stand-in] SMS code for " + tel + ": " + code);
                return obj("issucc", true, "code", token, "msg", "验证码已发送");
            }
            case "/codelogin": {
                String tel = form.getOrDefault("tel", "");
                String[] sms = SMS.get(tel);
                if (sms == null || !sms[0].equals(form.get("code")) || !sms[1].equals(form.get("token"))) {
                    return result(false, "验证码错误");
                }
                SMS.remove(tel);
                String userId = USER_IDS.computeIfAbsent(tel, t -> String.valueOf(10001 + USER_IDS.size()));
                return obj("issucc", true, "msg", "登录成功", "data", obj("user_id", userId, "tel", tel,
                        "nickname", "用户" + tel.substring(Math.max(0, tel.length() - 4)), "headimg", ""));
            }
            case "/service/add": {
                Feedback f = new Feedback();
                f.id = FEEDBACK.isEmpty() ? 1 : FEEDBACK.lastKey() + 1;
                f.title = form.getOrDefault("title", "");
                f.type = form.getOrDefault("type", "");
                f.describe = form.getOrDefault("describe", "");
                f.addtime = now();
                f.img = images(form.get("img"));
                f.device = device;
                FEEDBACK.put(f.id, f);
                return result(true, "提交成功");
            }
            case "/service/list": {
                List<Feedback> mine = new ArrayList<>();
                for (Feedback f : FEEDBACK.descendingMap().values()) {
                    if (f.device.equals(device)) {
                        mine.add(f);
                    }
                }
                return obj("issucc", true, "msg", "", "data", mine);
            }
            case "/service/details":
            case "/service/reply":
            case "/service/end": {
                Feedback f = null;
                try {
                    f = FEEDBACK.get(Integer.parseInt(form.getOrDefault("id", "")));
                } catch (NumberFormatException ignored) {
                }
                if (f == null) {
                    return result(false, "反馈不存在");
                }
                if (path.equals("/service/reply")) {
                    f.reply.add(obj("itemType", 1, "addtime", now(), "describe", form.getOrDefault("describe", ""),
                            "img", images(form.get("img"))));
                } else if (path.equals("/service/end")) {
                    f.status = 99;
                } else {
                    return obj("issucc", true, "msg", "", "data", f);
                }
                return result(true, "");
            }
            default:
                return null;
        }
    }

    /** "u1,u2," -> [{path: u1}, {path: u2}]. */
    private static List<Map<String, String>> images(String urls) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String url : (urls == null ? "" : urls).split(",")) {
            if (!url.trim().isEmpty()) {
                list.add(Map.of("path", url.trim()));
            }
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> result(boolean issucc, String msg) {
        return obj("issucc", issucc, "msg", msg);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
