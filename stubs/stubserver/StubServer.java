/*
 * Stand-in for the app's server, which cannot be had here: a small HTTP server on this machine
 * that answers the calls of RetrofitBase.BmApiInterface from state that it keeps in memory,
 * seeded from seed.properties. The app's api_base_url setting points at it.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class StubServer {
    public static final int PORT = 8765;
    private static HttpServer server;
    private static final Random random = new Random();
    private static final Map<String, String> BADGE_STATES = Map.of("1", "is verified", "2", "was rejected", "4", "is pending");
    /** Every request that reached the server: its path under "PATH" and its parameters. */
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    /** Member id -> that member's fields (name, mobile, email, autorenewal ...). */
    public static final Map<String, Map<String, String>> members = new LinkedHashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        reset();
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    /** Back to the seed data, with no requests recorded. */
    public static synchronized void reset() throws IOException {
        requests.clear();
        members.clear();
        Properties seed = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("seed.properties")) {
            seed.load(in);
        }
        for (String key : seed.stringPropertyNames()) {
            String[] parts = key.split("\\.");   // member.<id>.<field>
            if (parts.length == 3 && parts[0].equals("member"))
                members.computeIfAbsent(parts[1], id -> new LinkedHashMap<>()).put(parts[2], seed.getProperty(key));
        }
    }

    /** The parameters of the last request to the path, or null. */
    public static Map<String, String> lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--)
                if (requests.get(i).get("PATH").equals(path)) return requests.get(i);
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String path = exchange.getRequestURI().getPath();
        params.put("PATH", path);
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        requests.add(params);
        Map<String, Object> answer;
        int code = 200;
        synchronized (StubServer.class) {
            // Only the login calls may come from someone who is not a member.
            if (path.startsWith("/images/")) {
                sendImage(exchange, path);
                return;
            }
            if (!path.startsWith("/login/") && !members.containsKey(params.get("ID"))) {
                code = 401;
                answer = status(0, 1, "Not signed in");
            } else {
                answer = answer(path, params);
                if (answer == null) code = 404;
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> answer(String path, Map<String, String> params) {
        Map<String, String> member = members.get(params.get("ID"));
        switch (path) {
            case "/membership/autorenewal": {
                boolean on = "1".equals(params.get("AUTORENEWAL"));
                member.put("autorenewal", on ? "1" : "0");
                return status(1, 0, "Auto renewal is " + (on ? "on" : "off") + " for " + params.get("ID"));
            }
            case "/profile/editrequest": {
                // The hobbies update sends the nine categories' "~"-joined positions.
                if (!"hobbiesdetupdate".equals(params.get("PARAM11"))) return status(0, 1, "Unknown update");
                String[] categories = {"hobbies", "interests", "music", "reads", "movies", "sports", "cuisine", "dressstyle", "languages"};
                for (int i = 0; i < categories.length; i++) member.put(categories[i], params.get("PARAM" + (i + 2)));
                return status(1, 0, "Hobbies updated for " + params.get("ID"));
            }
            case "/trustbadge/list": {
                // badges: id:name:status, ... ; status 1 verified, 2 rejected, 4 pending, 0 not added.
                Map<String, Object> answer = status(1, 0, null);
                List<Map<String, Object>> badges = new ArrayList<>();
                String selected = null;
                for (String badge : member.getOrDefault("badges", "").split(",")) {
                    String[] field = badge.split(":");
                    if (field.length < 3) continue;
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("BADGEID", Integer.parseInt(field[0]));
                    entry.put("BADGENAME", field[1]);
                    entry.put("VERIFIEDSTATUS", field[2]);
                    entry.put("TOPCONTENT", "Your " + field[1] + " badge " + BADGE_STATES.getOrDefault(field[2], "is not added yet"));
                    badges.add(entry);
                    if (selected == null || field[1].equalsIgnoreCase(params.get("LANDING"))) selected = field[0];
                }
                answer.put("BADGEORDER", badges);
                answer.put("SELECTEDTABID", selected);
                return answer;
            }
            case "/notification/track":
                return status(1, 0, "Receipt of type " + params.get("MESSAGETYPE") + " from " + params.get("SENDERID") + " recorded");
            case "/call/status":
                return status(1, 0, params.get("CALLTYPE") + " call from " + params.get("ID") + " to " + params.get("RECEIVERID") + " recorded");
            case "/login/sendotp": {
                List<String> matches = findMembers(params.get("LOGINID"));
                if (matches.isEmpty()) return page(status(0, 1, "No profile matches " + params.get("LOGINID")), "1");
                Map<String, Object> answer = page(status(1, 0, null), "1");
                List<Map<String, String>> profiles = new ArrayList<>();
                for (String id : matches) {
                    Map<String, String> profile = new LinkedHashMap<>();
                    profile.put("MATRIID", id);
                    profile.put("MEMNAME", members.get(id).get("name"));
                    profiles.add(profile);
                }
                answer.put("PROFILEIDS", Collections.singletonMap("PROFILEID", profiles));
                if (matches.size() == 1) issueOtp(matches.get(0));
                return answer;
            }
            case "/login/resendotp": {
                Map<String, String> target = members.get(params.get("LOGINID"));
                if (target == null) return page(status(0, 1, "No profile matches " + params.get("LOGINID")), "3");
                issueOtp(params.get("LOGINID"));
                return page(status(1, 0, null), "3");
            }
            case "/login/validateotp": {
                Map<String, String> target = members.get(params.get("LOGINID"));
                if (target == null || target.get("otp") == null || !target.get("otp").equals(params.get("OTP")))
                    return page(status(0, 1, "The PIN you entered is incorrect"), "2");
                target.remove("otp");
                Map<String, Object> answer = page(status(1, 0, null), "2");
                answer.put("MATRIID", params.get("LOGINID"));
                answer.put("PASSWORD", Base64.getUrlEncoder().encodeToString(target.get("password").getBytes(StandardCharsets.UTF_8)));
                return answer;
            }
            default:
                return null;
        }
    }

    /** The members whose id, e-mail or mobile number is the given login id. */
    private static List<String> findMembers(String loginId) {
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> member : members.entrySet())
            if (member.getKey().equalsIgnoreCase(loginId) || loginId.equalsIgnoreCase(member.getValue().get("email"))
                    || loginId.equals(member.getValue().get("mobile")))
                found.add(member.getKey());
        return found;
    }

    /** A new four-digit code for the member, kept until it is used. */
    private static void issueOtp(String matriId) {
        members.get(matriId).put("otp", String.valueOf(1000 + random.nextInt(9000)));
    }

    private static Map<String, Object> page(Map<String, Object> answer, String pageType) {
        answer.put("PAGETYPE", pageType);
        return answer;
    }

    private static Map<String, Object> status(int responseCode, int errCode, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RESPONSECODE", responseCode);
        answer.put("ERRCODE", errCode);
        if (message != null) answer.put("MESSAGE", message);
        return answer;
    }

    /** /images/<name>.png: a 64 x 64 picture in a colour taken from the name. */
    private static void sendImage(HttpExchange exchange, String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
