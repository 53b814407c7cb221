// A stand-in for the SDK's ad server, which can't be had here. It answers on the paths that the SDK
// calls on its one host: the ad list (ads of the asked page_type from ads.txt, one JSON ad a line,
// each answer starting one ad further on), the init (a user id for each new device), the report
// (kept and printed), and the files under files/ that the ads point at.
// Run: java stubs/AdServer.java PORT (from the project's folder), then point the JVM's
// http.proxyHost/http.proxyPort at it. Tests start it in-process.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    public volatile List<String> ads;
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> rotation = new HashMap<>();
    private int users;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        new AdServer(Integer.parseInt(args[0]));
    }

    public AdServer(int port) throws IOException {
        ads = Files.readAllLines(Path.of("stubs/ads.txt"));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("ad server stand-in on port " + port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.endsWith("/visit/page_adlistE.do")) {
            String pageType = params.get("page_type");
            List<String> found = new ArrayList<>();
            for (String ad : ads) {
                if (ad.contains("\"page_type\":" + pageType + ",")) {
                    found.add(ad);
                }
            }
            if (found.isEmpty()) {
                send(exchange, 200, "{\"status\":\"error\",\"data\":{\"code\":404,\"message\":\"no ads for page_type " + pageType + "\"}}");
                return;
            }
            int start = rotation.merge(pageType, 1, Integer::sum) - 1;
            List<String> page = new ArrayList<>();
            for (int i = 0; i < Math.min(found.size(), Integer.parseInt(params.get("pageSize"))); i++) {
                page.add(found.get((start + i) % found.size()));
            }
            send(exchange, 200, "{\"status\":\"ok\",\"data\":{\"adList\":[" + String.join(",", page) + "]}}");
        } else if (path.endsWith("/visit/init.do")) {
            send(exchange, 200, "{\"status\":\"ok\",\"data\":{\"userId\":\"user" + ++users + "\"}}");
        } else if (path.endsWith("/visit/report.do")) {
            reports.add(params);
            System.out.println("report received: " + params);
            send(exchange, 200, "{\"status\":\"ok\",\"data\":{}}");
        } else if (path.startsWith("/files/") && Files.isRegularFile(Path.of("stubs", path))) {
            byte[] file = Files.readAllBytes(Path.of("stubs", path));
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        } else {
            send(exchange, 404, "not found");
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
