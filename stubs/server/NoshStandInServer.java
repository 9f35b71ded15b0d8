// Stand-in for the app's API server (which can't be had): plain Java on the JDK's HttpServer,
// listening on 127.0.0.1 only. Every endpoint that the app's Retrofit interfaces and SSE client
// call, in the wire format the app reads: JSON bodies wrapped as {success, code, msg, data}, and
// the food analysis as SSE "data:" lines ending with "data: [DONE]".
// Sign-in and recognition are plain stand-ins: any phone gets a code (printed on this console) and
// that code signs in; recognition answers from what it was sent. Food records are really stored
// (in memory, per uid), queried by date range, detailed and deleted.
//
// Start:   java stubs/server/NoshStandInServer.java [port]      (default port 8765, 0 = any free)
// It prints "listening on http://127.0.0.1:<port>/" once it accepts calls. A new endpoint is one
// more route(...) line in main with a handler that returns the "data" object.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NoshStandInServer {
    /** A route's work: reads the request, returns the "data" of the answer or throws ApiError. */
    interface Handler {
        Object handle(Map<String, Object> body, HttpExchange exchange) throws Exception;
    }

    /** An answer with success=false and this code and msg; an HTTP status other than 200 if set. */
    static final class ApiError extends Exception {
        final int code;
        final int httpStatus;

        ApiError(int code, String msg, int httpStatus) {
            super(msg);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Random random = new Random();
    static final Map<String, String> codesByPhone = new ConcurrentHashMap<>();
    static final Map<String, String> phonesByToken = new ConcurrentHashMap<>();
    static final Map<String, String> uidsByPhone = new ConcurrentHashMap<>();
    static final Map<Long, Map<String, Object>> records = new ConcurrentHashMap<>();
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    static final AtomicLong nextId = new AtomicLong(1);
    /** The remote switches the app may ask for (none are set on this stand-in until put here). */
    static final Map<String, String> switches = new ConcurrentHashMap<>();
    static final String[][] CITIES = {
            {"北京", "Beijing", "116.40", "39.90"}, {"上海", "Shanghai", "121.47", "31.23"},
            {"广州", "Guangzhou", "113.26", "23.13"}, {"深圳", "Shenzhen", "114.06", "22.54"},
            {"杭州", "Hangzhou", "120.16", "30.27"}, {"成都", "Chengdu", "104.07", "30.57"},
            {"香港", "Hong Kong", "114.17", "22.32"}, {"东京", "Tokyo", "139.69", "35.69"},
            {"新加坡", "Singapore", "103.82", "1.35"}, {"伦敦", "London", "-0.13", "51.51"},
            {"纽约", "New York", "-74.01", "40.71"}, {"巴黎", "Paris", "2.35", "48.86"},
    };

    static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/tenant/phone_code_send", NoshStandInServer::sendCode);
        route("/tenant/login", NoshStandInServer::login);
        route("/api/userinfo", NoshStandInServer::userInfo);
        route("/api/dict/city", NoshStandInServer::cities);
        route("/api/v1/food/records/range", NoshStandInServer::range);
        route("/api/v1/food/records/detail", (body, ex) -> find(body));
        route("/api/v1/food/records/delete", NoshStandInServer::delete);
        route("/api/v1/food/records/confirm", NoshStandInServer::confirm);
        route("/api/v1/food/analyze", (body, ex) -> recognize(body));
        route("/api/config/switch", NoshStandInServer::switchConfig);
        server.createContext("/http/api/v1/food/analyze/stream", NoshStandInServer::analyzeStream);
        server.createContext("/http/api/v1/food/analyze/edit/stream", NoshStandInServer::analyzeStream);
        server.createContext("/images/", NoshStandInServer::image);
        server.start();
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.flush();
    }

    static void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            int status = 200;
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    throw new ApiError(404, "no such path", 404);
                }
                Object data = handler.handle(readBody(exchange), exchange);
                answer.put("success", true);
                answer.put("code", 0);
                answer.put("msg", "");
                answer.put("data", data);
            } catch (ApiError e) {
                status = e.httpStatus;
                answer.put("success", false);
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
                answer.put("data", null);
            } catch (Exception e) {
                status = 500;
                answer.put("success", false);
                answer.put("code", 500);
                answer.put("msg", String.valueOf(e));
                answer.put("data", null);
            }
            send(exchange, status, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    // ---- sign-in ----

    static Object sendCode(Map<String, Object> body, HttpExchange ex) throws ApiError {
        String phone = phoneOf(body);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codesByPhone.put(phone, code);
        System.out.println("code for " + phone + ": " + code);
        System.out.flush();
        return null;
    }

    static Object login(Map<String, Object> body, HttpExchange ex) throws ApiError {
        String phone = phoneOf(body);
        String code = str(body, "code");
        if (code.isEmpty() || !code.equals(codesByPhone.get(phone))) {
            throw new ApiError(1001, "wrong code", 200);
        }
        codesByPhone.remove(phone);
        boolean newUser = !uidsByPhone.containsKey(phone);
        String uid = uidsByPhone.computeIfAbsent(phone, p -> "u" + Math.abs((long) p.hashCode()));
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        phonesByToken.put(token, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("session", token);
        data.put("user_id", uid);
        data.put("new_register_user", newUser);
        return data;
    }

    static Object userInfo(Map<String, Object> body, HttpExchange ex) throws ApiError {
        String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        String phone = token == null ? null : phonesByToken.get(token);
        if (phone == null) {
            throw new ApiError(401, "not signed in", 401);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uidsByPhone.get(phone));
        user.put("phone", phone);
        user.put("createdAt", LocalDateTime.now().format(TIME));
        user.put("updatedAt", LocalDateTime.now().format(TIME));
        return Map.of("user", user);
    }

    static String phoneOf(Map<String, Object> body) throws ApiError {
        String phone = str(body, "phone");
        if (phone.isEmpty()) {
            throw new ApiError(1000, "phone is required", 200);
        }
        return str(body, "zone") + " " + phone;
    }

    // ---- cities ----

    static Object cities(Map<String, Object> body, HttpExchange ex) {
        Map<String, Object> req = body.get("cityReq") instanceof Map ? map(body.get("cityReq")) : Map.of();
        String name = str(req, "cityName").toLowerCase();
        int pageSize = Math.max(1, (int) num(req, "pageSize", 50));
        int pageNo = Math.max(1, (int) num(req, "pageNo", 1));
        List<Object> hits = new ArrayList<>();
        for (String[] c : CITIES) {
            if (name.isEmpty() || c[0].contains(name) || c[1].toLowerCase().contains(name)) {
                hits.add(Map.of("cityZh", c[0], "cityEn", c[1], "longitude", c[2], "latitude", c[3]));
            }
        }
        int from = Math.min(hits.size(), (pageNo - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cityList", hits.subList(from, Math.min(hits.size(), from + pageSize)));
        data.put("total", hits.size());
        data.put("totalPage", (hits.size() + pageSize - 1) / pageSize);
        data.put("currentPage", pageNo);
        data.put("pageSize", pageSize);
        return data;
    }

    // ---- remote switches ----

    /** Answers the asked keys ("configs", comma separated) that are set, unless the client's hash is current. */
    static Object switchConfig(Map<String, Object> body, HttpExchange ex) {
        String hash = Integer.toHexString(switches.hashCode());
        Map<String, Object> configs = new LinkedHashMap<>();
        List<Object> deleted = new ArrayList<>();
        if (!hash.equals(str(body, "configHash"))) {
            for (String key : str(body, "configs").split(",")) {
                String k = key.trim();
                if (k.isEmpty()) continue;
                if (switches.containsKey(k)) configs.put(k, switches.get(k)); else deleted.add(k);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("configs", configs);
        data.put("delete", deleted);
        data.put("configHash", hash);
        data.put("batchUpdate", false);
        return data;
    }

    // ---- food records ----

    static Object range(Map<String, Object> body, HttpExchange ex) throws ApiError {
        String uid = str(body, "uid");
        LocalDate start = date(str(body, "startDate"));
        LocalDate end = date(str(body, "endDate"));
        List<Object> days = new ArrayList<>();
        int total = 0;
        boolean stored = false;
        for (Map<String, Object> r : records.values()) {
            stored |= uid.equals(r.get("uid"));
        }
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            String day = d.toString();
            List<Map<String, Object>> dayRecords = new ArrayList<>();
            int dayKcal = 0;
            for (Map<String, Object> r : records.values()) {
                if (uid.equals(r.get("uid")) && String.valueOf(r.get("recordTime")).startsWith(day)) {
                    dayRecords.add(publicView(r));
                    dayKcal += ((Number) r.get("kcal")).intValue();
                }
            }
            dayRecords.sort((a, b) -> String.valueOf(a.get("recordTime")).compareTo(String.valueOf(b.get("recordTime"))));
            total += dayKcal;
            Map<String, Object> dayJson = new LinkedHashMap<>();
            dayJson.put("date", day);
            dayJson.put("totalKcal", dayKcal);
            dayJson.put("records", dayRecords);
            days.add(dayJson);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("days", days);
        data.put("totalKcal", total);
        data.put("hasStoredData", stored);
        // The Monday-to-Sunday week of this user's latest record before the range, or null when none.
        LocalDate previous = null;
        for (Map<String, Object> r : records.values()) {
            String time = String.valueOf(r.get("recordTime"));
            if (uid.equals(r.get("uid")) && time.length() >= 10) {
                LocalDate d = LocalDate.parse(time.substring(0, 10));
                if (d.isBefore(start) && (previous == null || d.isAfter(previous))) previous = d;
            }
        }
        if (previous != null) {
            LocalDate monday = previous.minusDays(previous.getDayOfWeek().getValue() - 1);
            data.put("previousDataWeekRange", List.of(monday.toString(), monday.plusDays(6).toString()));
        }
        return data;
    }

    static Map<String, Object> find(Map<String, Object> body) throws ApiError {
        Map<String, Object> r = records.get((long) num(body, "id", -1));
        if (r == null || !str(body, "uid").equals(r.get("uid"))) {
            throw new ApiError(404, "record not found", 200);
        }
        return publicView(r);
    }

    static Object delete(Map<String, Object> body, HttpExchange ex) throws ApiError {
        find(body);
        records.remove((long) num(body, "id", -1));
        return null;
    }

    static Object confirm(Map<String, Object> body, HttpExchange ex) throws ApiError {
        String uid = str(body, "uid");
        if (uid.isEmpty() || str(body, "foodName").isEmpty()) {
            throw new ApiError(1000, "uid and foodName are required", 200);
        }
        long id = nextId.getAndIncrement();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("uid", uid);
        r.put("foodName", str(body, "foodName"));
        for (String key : new String[]{"kcal", "carbsG", "proteinG", "fatG", "fiberG", "sugarG", "saltMg"}) {
            r.put(key, key.equals("kcal") ? (Object) (int) num(body, key, 0) : (Object) num(body, key, 0));
        }
        r.put("tips", str(body, "tips"));
        String time = str(body, "recordTime");
        r.put("recordTime", time.isEmpty() ? LocalDateTime.now().format(TIME) : time);
        r.put("recognized", true);
        r.put("recognitionType", str(body, "recognitionType").isEmpty() ? "FOOD" : str(body, "recognitionType"));
        r.put("isCropImage", Boolean.TRUE.equals(body.get("isCropImage")));
        r.put("imageUrl", storeImage(id + "/full", str(body, "imageBase64")));
        r.put("imageCropUrl", storeImage(id + "/crop", str(body, "imageCropBase64")));
        records.put(id, r);
        return publicView(r);
    }

    static String storeImage(String key, String base64) {
        if (base64.isEmpty()) {
            return "";
        }
        images.put(key, Base64.getMimeDecoder().decode(base64));
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + key;
    }

    static void image(HttpExchange ex) throws IOException {
        byte[] bytes = images.get(ex.getRequestURI().getPath().substring("/images/".length()));
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/jpeg", bytes);
        }
    }

    static Map<String, Object> publicView(Map<String, Object> r) {
        Map<String, Object> view = new LinkedHashMap<>(r);
        view.remove("uid");
        return view;
    }

    // ---- recognition ----

    /** The recognised food: the edited name when one is sent, otherwise a name from the image. */
    static Map<String, Object> recognize(Map<String, Object> body) throws ApiError {
        String edited = str(body, "editedFoodName");
        String image = str(body, "cropImageBase64");
        if (edited.isEmpty() && image.isEmpty()) {
            throw new ApiError(1000, "nothing to recognise", 200);
        }
        String name = edited.isEmpty() ? "Meal " + Integer.toHexString(image.hashCode() & 0xfff) : edited;
        int seed = Math.abs(name.hashCode());
        Map<String, Object> food = new LinkedHashMap<>();
        food.put("foodName", name);
        food.put("kcal", 120 + seed % 600);
        food.put("carbsG", (double) (seed % 80));
        food.put("proteinG", (double) (seed / 7 % 40));
        food.put("fatG", (double) (seed / 11 % 30));
        food.put("fiberG", (double) (seed / 13 % 10));
        food.put("sugarG", (double) (seed / 17 % 20));
        food.put("saltMg", (double) (seed / 19 % 900));
        food.put("tips", "Estimated from " + (edited.isEmpty() ? "the photo" : "the name you gave") + ".");
        food.put("recordTime", LocalDateTime.now().format(TIME));
        food.put("recognized", true);
        food.put("recognitionType", "FOOD");
        return food;
    }

    static void analyzeStream(HttpExchange ex) throws IOException {
        StringBuilder out = new StringBuilder();
        try {
            Map<String, Object> food = recognize(readBody(ex));
            out.append(chunk("start", true, Map.of("message", "analyzing")));
            Map<String, Object> name = new LinkedHashMap<>();
            name.put("foodName", food.get("foodName"));
            out.append(chunk("name", true, name));
            out.append(chunk("result", true, food));
        } catch (ApiError e) {
            out.append(chunk("error", false, Map.of("message", e.getMessage())));
        }
        out.append("data: [DONE]\n\n");
        send(ex, 200, "text/event-stream; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String chunk(String event, boolean success, Map<String, Object> data) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("event", event);
        c.put("success", success);
        c.put("data", data);
        return "data: " + Json.write(c) + "\n\n";
    }

    // ---- plumbing ----

    static Map<String, Object> readBody(HttpExchange ex) throws IOException, ApiError {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new LinkedHashMap<>();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, Object> form = new LinkedHashMap<>();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                form.put(k, eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return form;
        }
        Object parsed = Json.parse(text);
        if (!(parsed instanceof Map)) {
            throw new ApiError(400, "body must be a JSON object", 400);
        }
        return map(parsed);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static double num(Map<String, Object> m, String key, double fallback) {
        Object v = m.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? fallback : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static LocalDate date(String text) throws ApiError {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (RuntimeException e) {
            throw new ApiError(1000, "bad date: " + text, 200);
        }
    }

    /** Just enough JSON for these bodies: objects, arrays, strings, numbers, booleans, null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) throws ApiError {
            Json p = new Json(text);
            try {
                Object v = p.value();
                p.ws();
                if (p.i != text.length()) {
                    throw new ApiError(400, "trailing text in JSON", 400);
                }
                return v;
            } catch (RuntimeException e) {
                throw new ApiError(400, "bad JSON: " + e.getMessage(), 400);
            }
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("unexpected '" + c + "' at " + i);
            return Double.parseDouble(s.substring(start, i));
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected '" + c + "' at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) {
            if (v == null) return "null";
            if (v instanceof String) {
                StringBuilder b = new StringBuilder("\"");
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                return b.append('"').toString();
            }
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) {
                return String.valueOf(((Double) v).longValue()) + ".0";
            }
            if (v instanceof Number || v instanceof Boolean) return String.valueOf(v);
            if (v instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (b.length() > 1) b.append(',');
                    b.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (v instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object o : (List<?>) v) {
                    if (b.length() > 1) b.append(',');
                    b.append(write(o));
                }
                return b.append(']').toString();
            }
            return write(String.valueOf(v));
        }
    }
}
