/*
 * Stub web service: a small working replacement, on this machine, for the PHP web service that the
 * app calls through Rest.ApiInterface, which can't be had here. JDK only; from the project's root:
 *     java stubs/WebService.java [port]      (default 8080, the port of ApiClient.BASE_URL)
 * It serves the four routes the app calls over the categories and products of stubs/catalogue.tsv,
 * keeps like counts per product and the inquiries in memory, and serves the product pictures of
 * stubs/images under the image_path it returns.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the category and product rows of catalogue.tsv once at startup, then answers every request
 * through one static synchronized handler, so the in-memory like counts and inquiry list are never
 * changed by two requests at once. Routes match on the URI path alone and read form-encoded
 * bodies. The category and product lists come back as JSON with an image_path built from the
 * request's Host header, which points back at this server's /images/ route, where existing files
 * are sent as image/png. Any other path gets a 404.
 */
public class WebService {
    static final Path DIR = Paths.get("stubs");
    static final String[] CATEGORY_KEYS = {"cat_id", "cat_name"};
    static final String[] PRODUCT_KEYS = {"product_id", "cat_id", "product_name", "product_image"};
    static final String[] INQUIRY_KEYS = {"fullname", "shop_name", "category_name", "area_name", "contact_number", "remarks"};
    static final List<String[]> categories = new ArrayList<>();
    static final List<String[]> products = new ArrayList<>();
    static final Map<String, Integer> likes = new HashMap<>();
    static final List<Map<String, String>> inquiries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals("C")) categories.add(fields);
            if (fields[0].equals("P")) products.add(fields);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", WebService::handle);
        server.start();
        System.out.println("Stub web service on http://localhost:" + port + "/");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath();
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String imagePath = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        String json = null;
        switch (route) {
            case "/web_service/get_all_category":
                json = list(categories, CATEGORY_KEYS, null, imagePath);
                break;
            case "/web_service/get_product_by_category":
                json = list(products, PRODUCT_KEYS, form.get("cat_id"), imagePath);
                break;
            case "/web_service/like_deslike":
                String id = form.get("product_id");
                int like = likes.getOrDefault(id, 0);
                if ("1".equals(form.get("flag"))) like++;
                if ("0".equals(form.get("flag"))) like = Math.max(0, like - 1);
                likes.put(id, like);
                json = "{\"like\":\"" + like + "\"}";
                break;
            case "/web_service/shop_inquiry":
                boolean full = true;
                for (String key : INQUIRY_KEYS) {
                    full &= form.containsKey(key) && !form.get(key).trim().isEmpty();
                }
                if (full) inquiries.add(form);
                json = "{\"success\":\"" + (full ? 1 : 0) + "\"}";
                break;
        }
        Path picture = DIR.resolve("images").resolve(route.substring(route.lastIndexOf('/') + 1));
        if (json != null) {
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (route.startsWith("/images/") && Files.isRegularFile(picture)) {
            send(exchange, 200, "image/png", Files.readAllBytes(picture));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"data":[...],"image_path":...} of the rows, or of those whose cat_id (column 2) is catId. */
    static String list(List<String[]> rows, String[] keys, String catId, String imagePath) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String[] row : rows) {
            if (catId != null && !row[2].equals(catId)) continue;
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append('{');
            for (int i = 0; i < keys.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(row[i + 1]));
            }
            json.append('}');
        }
        return json.append("],\"image_path\":").append(quote(imagePath)).append('}').toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
