/*
 * Stand-in for the app's API server, which can't be had here: an HTTP server on 127.0.0.1 that
 * computes each reply from the request and a data file (stubs/data.json, or the file that the
 * system property stub.data names). The tests and the start command (Launcher) run it.
 */
package yusi.stub;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import yusi.util.Urls;

import static org.robolectric.Shadows.shadowOf;

public class ApiServer {

    private final JsonObject data;

    private final HttpServer server;

    public ApiServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("stub.data", "stubs/data.json"))))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port, for Urls.host. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper, where the replies arrive, until done says so, for 10 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("no reply in 10 s");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = URLDecoder.decode(pair, StandardCharsets.UTF_8).split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject reply = new JsonObject();
        try {
            reply(exchange.getRequestURI().getPath().substring(1), params, exchange, reply);
            reply.addProperty("code", 0);
        } catch (IllegalArgumentException e) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Fills reply; a wrapped one's own fields go under data. */
    private void reply(String path, Map<String, String> params, HttpExchange exchange, JsonObject reply) {
        JsonObject body = new JsonObject();
        reply.add("data", body);
        switch (path) {
            case Urls.ABOUT:
                reply.remove("data");
                List.of("about", "qq1", "qq2").forEach(key -> reply.add(key, data.get(key)));
                break;
            case Urls.AUTO_IP:
                InetSocketAddress local = exchange.getLocalAddress();
                body.addProperty("ip", local.getAddress().getHostAddress() + ":" + local.getPort());
                break;
            case Urls.CONFIG:
                reply.addProperty("total_count", data.getAsJsonArray("videos").size());
                reply.add("qq", data.get("qq"));
                break;
            case Urls.UPDATE:
                reply.add("data", data.getAsJsonObject("updates").get(param(params, "app")));
                if (reply.get("data") == null) {
                    throw new IllegalArgumentException("no such app");
                }
                break;
            case Urls.HOME_RECOMMEND:
                page(reply, body, "recommend_list", list("videos", v -> v.get("recommend").getAsBoolean()), params);
                body.add("type_list", data.get("types"));
                break;
            case Urls.TYPE_VIDEO_LIST:
                long type = Long.parseLong(param(params, "type_id"));
                List<JsonObject> videos = list("videos", v -> v.get("tid").getAsLong() == type);
                if ("hit".equals(params.get("order"))) {
                    videos.sort((a, b) -> b.get("hit").getAsInt() - a.get("hit").getAsInt());
                }
                page(reply, body, "tv_list", videos, params);
                break;
            case Urls.MORE_MV:
                page(reply, body, "app_list", list("apps", app -> true), params);
                break;
            default:
                throw new IllegalArgumentException("no such path: " + path);
        }
    }

    private static String param(Map<String, String> params, String name) {
        if (!params.containsKey(name)) {
            throw new IllegalArgumentException("missing parameter " + name);
        }
        return params.get(name);
    }

    private List<JsonObject> list(String name, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(name).forEach(item -> list.add(item.getAsJsonObject()));
        list.removeIf(filter.negate());
        return list;
    }

    /** Puts total_count, total_pages and, under body's name, the page that params ask for. */
    private void page(JsonObject reply, JsonObject body, String name, List<JsonObject> all, Map<String, String> params) {
        int size = data.get("page_size").getAsInt();
        int page = Integer.parseInt(param(params, "page"));
        reply.addProperty("total_count", all.size());
        reply.addProperty("total_pages", (all.size() + size - 1) / size);
        JsonArray items = new JsonArray();
        all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)).forEach(items::add);
        body.add(name, items);
    }
}
