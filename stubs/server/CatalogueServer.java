/*
 * Stand-in for the app's backend, which can't be had here: a small sound-catalogue server on
 * 127.0.0.1 that answers the calls the app makes (HttpConfig, CommonHttpAction, HQFConfigCore):
 *   GET  /chargingwizard/v1/service/sys-audio/list?pageNum=&pageSize=&status=  (catalogue.tsv, filtered and paged)
 *   POST /chargingwizard/v1/service/sys-audio-log  (form: type, targetGuid, targetInfo, deviceOs, deviceId, value; recorded and printed)
 *   GET  /file/files{path}  (covers and sounds under files/)
 * Run: java stubs/server/CatalogueServer.java PORT [DIR]   (DIR defaults to stubs/server)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogueServer {
    private static final List<Map<String, String>> logs = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server").toAbsolutePath().normalize();
        List<String> lines = new ArrayList<>(Files.readAllLines(dir.resolve("catalogue.tsv"), StandardCharsets.UTF_8));
        lines.removeIf(line -> line.isEmpty() || line.startsWith("#"));
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> catalogue = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> audio = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) audio.put(columns[i], values[i]);
            catalogue.add(audio);
        }

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/chargingwizard/v1/service/sys-audio/list", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            int pageNum = Integer.parseInt(query.getOrDefault("pageNum", "1"));
            int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
            List<Map<String, String>> matches = new ArrayList<>();
            for (Map<String, String> audio : catalogue) {
                if (!query.containsKey("status") || audio.get("status").equals(query.get("status"))) matches.add(audio);
            }
            StringBuilder content = new StringBuilder();
            int from = Math.max(0, (pageNum - 1) * pageSize);
            for (int i = from; i < Math.min(matches.size(), from + pageSize); i++) {
                Map<String, String> audio = matches.get(i);
                content.append(content.length() == 0 ? "" : ",")
                        .append("{\"guid\":").append(quote(audio.get("guid")))
                        .append(",\"name\":").append(quote(audio.get("name")))
                        .append(",\"cover\":").append(quote(audio.get("cover")))
                        .append(",\"url\":").append(quote(audio.get("url")))
                        .append(",\"status\":").append(Integer.parseInt(audio.get("status"))).append("}");
            }
            send(exchange, 200, "application/json; charset=utf-8", ("{\"data\":{\"content\":[" + content + "],\"total\":"
                    + matches.size() + "},\"message\":\"success\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/chargingwizard/v1/service/sys-audio-log", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> log = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (logs) {
                logs.add(log);
                System.out.println("log #" + logs.size() + " " + log);
            }
            send(exchange, 200, "application/json; charset=utf-8", "{\"data\":true,\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8));
        });
        Path files = dir.resolve("files");
        server.createContext("/file/files/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/file/files/".length());
            Path file = files.resolve(path).normalize();
            if (!file.startsWith(files) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String type = file.toString().endsWith(".png") ? "image/png" : file.toString().endsWith(".ogg") ? "audio/ogg" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file));
        });
        server.start();
        System.out.println("catalogue server on http://127.0.0.1:" + port + " with " + catalogue.size() + " audios");
    }

    /** Form or query text, its values URL-encoded by the app; an undecodable one stays as sent. */
    private static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
            map.put(key, value);
        }
        return map;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
