package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's remote API, which can't be had here: a small HTTP server on loopback.
 * For {@code GET /ui}, {@code /themes} and {@code /radios} with {@code app_id=ID} it answers the
 * file {@code ID/ui.json}, {@code ID/themes.json} or {@code ID/radios.json} of its data folder, a
 * ResultModel JSON as in the app's assets; {@code /radios} keeps the {@code limit} models from
 * {@code offset} on. An unknown app id or file gets 404.
 * <p>
 * By hand: {@code ApiServer PORT DATA_FOLDER}.
 */
public final class ApiServer {

    private final HttpServer server;

    public ApiServer(int port, File dataFolder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String name : new String[] {"ui", "themes", "radios"}) {
            server.createContext("/" + name, exchange -> answer(exchange, dataFolder, name));
        }
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("API stand-in on http://127.0.0.1:" + server.getPort());
    }

    private static void answer(HttpExchange exchange, File dataFolder, String name) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw != null ? raw.split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String appId = query.get("app_id");
        File file = appId != null ? new File(new File(dataFolder, appId), name + ".json") : null;
        byte[] body = new byte[0];
        int status = 404;
        if (file != null && file.isFile()) {
            JsonObject result = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
            if (query.containsKey("offset") && result.has("models")) {
                JsonArray models = result.getAsJsonArray("models");
                JsonArray page = new JsonArray();
                int offset = Integer.parseInt(query.get("offset"));
                int end = Math.min(models.size(), offset + Integer.parseInt(query.getOrDefault("limit", "0")));
                for (int i = offset; i < end; i++) page.add(models.get(i));
                result.add("models", page);
            }
            body = result.toString().getBytes(StandardCharsets.UTF_8);
            status = 200;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
