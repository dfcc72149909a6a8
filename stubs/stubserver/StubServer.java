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
    /** Uploads go over https, to the app's photo_domain setting. */
    public static final int UPLOAD_PORT = 8766;
    private static HttpServer server;
    private static com.sun.net.httpserver.HttpsServer uploadServer;
    private static javax.net.ssl.SSLContext tls;
    /** Every upload that reached the server: its path under "PATH", its fields, FILE and SIZE. */
    public static final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<>());
    private static final Random random = new Random();
    private static final Map<String, String> BADGE_STATES = Map.of("1", "is verified", "2", "was rejected", "4", "is pending");
    /** Every request that reached the server: its path under "PATH" and its parameters. */
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    /** Member id -> that member's fields (name, mobile, email, autorenewal ...). */
    public static final Map<String, Map<String, String>> members = new LinkedHashMap<>();
    /** Package id -> name, duration and rate; gateway flags and the helpline. */
    public static final Map<String, Map<String, String>> packages = new LinkedHashMap<>();
    public static final Map<String, String> gateways = new LinkedHashMap<>();
    /** Privacy page -> its options as "key:title~description|...". */
    public static final Map<String, String> privacyOptions = new LinkedHashMap<>();
    /** Orders issued: order id -> package id. Every order stays unpaid. */
    public static final Map<String, String> orders = new LinkedHashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        reset();
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        uploadServer = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress("localhost", UPLOAD_PORT), 0);
        uploadServer.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls()));
        uploadServer.createContext("/", StubServer::handleUpload);
        uploadServer.start();
    }

    /** The server's certificate and key (stub.p12), for the server and for clients that trust it. */
    private static synchronized javax.net.ssl.SSLContext tls() throws IOException {
        if (tls != null) return tls;
        try (InputStream in = StubServer.class.getResourceAsStream("stub.p12")) {
            java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
            store.load(in, "stubpass".toCharArray());
            javax.net.ssl.KeyManagerFactory keys = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "stubpass".toCharArray());
            javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return tls;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Makes this process's https connections trust the server's certificate. */
    public static void trustThisServer() throws IOException {
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    private static void handleUpload(HttpExchange exchange) throws IOException {
        Map<String, String> upload = new LinkedHashMap<>();
        upload.put("PATH", exchange.getRequestURI().getPath());
        byte[] file = parseMultipart(exchange, upload);
        upload.put("SIZE", String.valueOf(file == null ? 0 : file.length));
        uploads.add(upload);
        Map<String, Object> answer;
        synchronized (StubServer.class) {
            if (!members.containsKey(upload.get("ID"))) answer = status(0, 1, "Not signed in");
            else if (file == null || !isPictureOrDocument(file)) answer = status(0, 2, "The file is not a picture");
            else {
                answer = status(1, 0, upload.get("PATH").contains("trustbadge") ? "Document received" : "Photo added");
                answer.put("MESSAGETEXT", upload.get("FILE") + " is being verified");
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** JPEG, PNG or PDF, by the file's first bytes. */
    private static boolean isPictureOrDocument(byte[] file) {
        return file.length > 3 && ((file[0] == (byte) 0xFF && file[1] == (byte) 0xD8) || (file[0] == (byte) 0x89 && file[1] == 'P')
                || (file[0] == '%' && file[1] == 'P' && file[2] == 'D' && file[3] == 'F'));
    }

    /** Reads a multipart/form-data body: the fields into the map, the file's name as FILE; returns the file. */
    private static byte[] parseMultipart(HttpExchange exchange, Map<String, String> into) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        byte[] body = readAll(exchange.getRequestBody());
        if (at < 0) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : text.split("--" + type.substring(at + 9))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (fileName.find()) {
                into.put("FILE", fileName.group(1));
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** Back to the seed data, with no requests recorded. */
    public static synchronized void reset() throws IOException {
        requests.clear();
        uploads.clear();
        members.clear();
        packages.clear();
        gateways.clear();
        orders.clear();
        privacyOptions.clear();
        Properties seed = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("seed.properties")) {
            seed.load(in);
        }
        for (String key : seed.stringPropertyNames()) {
            String[] parts = key.split("\\.");   // member.<id>.<field>
            if (parts.length == 3 && parts[0].equals("member"))
                members.computeIfAbsent(parts[1], id -> new LinkedHashMap<>()).put(parts[2], seed.getProperty(key));
            if (parts.length == 3 && parts[0].equals("package"))
                packages.computeIfAbsent(parts[1], id -> new LinkedHashMap<>()).put(parts[2], seed.getProperty(key));
            if (parts.length == 2 && parts[0].equals("gateway")) gateways.put(parts[1], seed.getProperty(key));
            if (parts.length == 2 && (parts[0].equals("privacy") || parts[0].equals("paywall"))) privacyOptions.put(key, seed.getProperty(key));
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
                    // LANDING names the badge to open by its id; without one the first is selected.
                    if (selected == null || field[0].equals(params.get("LANDING"))) selected = field[0];
                }
                answer.put("BADGEORDER", badges);
                answer.put("SELECTEDTABID", selected);
                return answer;
            }
            case "/notification/track":
                return status(1, 0, "Receipt of type " + params.get("MESSAGETYPE") + " from " + params.get("SENDERID") + " recorded");
            case "/call/status":
                return status(1, 0, params.get("CALLTYPE") + " call from " + params.get("ID") + " to " + params.get("RECEIVERID") + " recorded");
            case "/payment/packages": {
                // OTHERPAYSOURCE says where the list is shown (68: after a failed payment).
                Map<String, Object> answer = status(1, 0, null);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, Map<String, String>> pkg : packages.entrySet()) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("PKGID", Integer.parseInt(pkg.getKey()));
                    entry.put("PKGNAME", pkg.getValue().get("name"));
                    entry.put("PKGDURATION", pkg.getValue().get("duration"));
                    entry.put("PKGRATE", Integer.parseInt(pkg.getValue().get("rate")));
                    entry.put("PKGCURRENCY", "INR");
                    list.add(entry);
                }
                answer.put("PKGINFO", Collections.singletonMap("PKG", list));
                Map<String, Object> citrus = gatewayFlags();
                citrus.put("WAPREGIONALFLAG", Integer.parseInt(gateways.get("WAPREGIONALFLAG")));
                citrus.put("DISABLENETBANKINGLIST", "68".equals(params.get("OTHERPAYSOURCE")) ? "HDFC~ICICI" : "");
                citrus.put("CITRUSPAYCREDITCARDLIST", Collections.singletonList(cardFlags()));
                citrus.put("CITRUSPAYDEBITCARDLIST", Collections.singletonList(cardFlags()));
                answer.put("CITRUSPAY", citrus);
                answer.put("PAYMENTHELPLINE", Collections.singletonMap("PHONENO1", gateways.get("HELPLINE")));
                answer.put("RAZORPAYUPI", Integer.parseInt(gateways.get("RAZORPAYUPI")));
                answer.put("MOBILENO", member.get("mobile"));
                answer.put("EMAILID", member.get("email"));
                return answer;
            }
            case "/member/dashboard": {
                Map<String, Object> answer = status(1, 0, null);
                Map<String, Object> citrus = gatewayFlags();
                citrus.put("CITRUSPAYCREDITCARDLIST", cardFlags());
                citrus.put("CITRUSPAYDEBITCARDLIST", cardFlags());
                Map<String, Object> addon = new LinkedHashMap<>();
                addon.put("PKGCURRENCY", "INR");
                addon.put("CITRUSPAY", citrus);
                answer.put("ADDONPKGINFO", addon);
                answer.put("PAYMENTHELPLINE", Collections.singletonMap("PHONENO1", gateways.get("HELPLINE")));
                answer.put("RAZORPAYUPI", Integer.parseInt(gateways.get("RAZORPAYUPI")));
                answer.put("MOBILENO", member.get("mobile"));
                answer.put("EMAILID", member.get("email"));
                return answer;
            }
            case "/payment/order": {
                Map<String, String> pkg = packages.get(params.get("PACKAGE"));
                if (pkg == null) {
                    // The app shows a refused order's ERRMESSAGE.
                    Map<String, Object> refusal = status(0, 1, null);
                    refusal.put("ERRMESSAGE", "No package " + params.get("PACKAGE"));
                    return refusal;
                }
                String orderId = "ORD-" + params.get("ID") + "-" + (orders.size() + 1);
                orders.put(orderId, params.get("PACKAGE"));
                Map<String, Object> answer = status(1, 0, null);
                answer.put("ORDER_ID", orderId);
                answer.put("TXN_AMOUNT", pkg.get("rate"));
                answer.put("CURRENCY", "INR");
                return answer;
            }
            case "/payment/track":
                // Payments are not rebuilt here: every tracked payment is unpaid.
                return status(1, 0, "Payment pending for " + params.get("ID"));
            case "/privacy/options": {
                // The page's options, with the member's stored choice (0 when none is stored).
                String page = params.get("PAGE");
                if (!privacyOptions.containsKey("privacy." + page)) return status(0, 1, "No privacy page " + page);
                Map<String, Object> answer = status(1, 0, null);
                Map<String, String> options = new LinkedHashMap<>();
                for (String option : privacyOptions.get("privacy." + page).split("\\|"))
                    options.put(option.substring(0, option.indexOf(':')), option.substring(option.indexOf(':') + 1));
                answer.put("PRIVACYOPTION", options);
                answer.put("OPTIONSELECTED", Integer.parseInt(member.getOrDefault("privacy_" + page, "0")));
                answer.put("PAYMENTWALL", privacyOptions.getOrDefault("paywall." + page, ""));
                return answer;
            }
            case "/privacy/set": {
                String page = params.get("PAGE");
                if (!privacyOptions.getOrDefault("privacy." + page, "").contains(params.get("PRIVACY") + ":") && !"0".equals(params.get("PRIVACY")))
                    return status(0, 1, "No such option");
                member.put("privacy_" + page, params.get("PRIVACY"));
                return status(1, 0, "Your " + page.toLowerCase() + " privacy is updated");
            }
            case "/voip/devices": {
                // devices: regid:name:selected, ...
                Map<String, Object> answer = status(1, 0, null);
                List<Map<String, String>> devices = new ArrayList<>();
                for (String device : member.getOrDefault("devices", "").split(",")) {
                    String[] field = device.split(":");
                    if (field.length < 3) continue;
                    Map<String, String> entry = new LinkedHashMap<>();
                    entry.put("REGID", field[0]);
                    entry.put("DEVICEID", field[0]);
                    entry.put("DEVICENAMENAME", field[1]);
                    entry.put("SELECTED", field[2]);
                    entry.put("APPTYPE", "1");
                    devices.add(entry);
                }
                answer.put("DEVICEINFOLIST", devices);
                answer.put("CALLPATCHINGNO", gateways.get("CALLPATCHINGNO"));
                return answer;
            }
            case "/voip/device": {
                // The chosen device takes the calls from now on.
                StringBuilder devices = new StringBuilder();
                for (String device : member.getOrDefault("devices", "").split(",")) {
                    String[] field = device.split(":");
                    if (field.length < 3) continue;
                    if (devices.length() > 0) devices.append(',');
                    devices.append(field[0]).append(':').append(field[1]).append(':').append(field[0].equals(params.get("REGISTERID")) ? "1" : "0");
                }
                member.put("devices", devices.toString());
                return status(1, 0, "Calls will reach " + params.get("REGISTERID"));
            }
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

    private static Map<String, Object> gatewayFlags() {
        Map<String, Object> flags = new LinkedHashMap<>();
        for (String flag : new String[]{"CITRUSPAYGATEWAYSTATUS", "CITRUSPAYDEBITCARDSTATUS", "CITRUSPAYCREDITCARDSTATUS",
                "CITRUSPAYNETBANKINGSTATUS", "JUSPAYCREDITCARDSTATUS", "JUSPAYDEBITCARDSTATUS"})
            flags.put(flag, Integer.parseInt(gateways.get(flag)));
        return flags;
    }

    /** The card networks: all taken when credit cards are. */
    private static Map<String, Object> cardFlags() {
        Map<String, Object> cards = new LinkedHashMap<>();
        for (String card : new String[]{"MASTERCARDSTATUS", "VISACARDSTATUS", "MASTEROCARDSTATUS", "AMEXCARDSTATUS", "DISCOVERCARDSTATUS"})
            cards.put(card, Integer.parseInt(gateways.get("CITRUSPAYCREDITCARDSTATUS")));
        return cards;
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
