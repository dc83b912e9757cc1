package com.github.tvbox.osc.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server on loopback (the api_url setting): the QR call and its image, the member
 * call (billing stand-in: no member but those a test marks) and the login call (sign-in stand-in).
 */
public class StubServer {
    private static final Set<String> members = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    public static void markMember(String id) {
        members.add(id);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), query = "&" + exchange.getRequestURI().getRawQuery();
        String id = param(query, "id"), user = param(query, "user");
        Object reply = path.equals("/rwm") ? Map.of("logo", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/rwm.png")
                : path.equals("/vip") ? Map.of("id", id, "zt", members.contains(id) ? "1" : "0")
                : path.equals("/login") && !user.isEmpty() ? Map.of("msg", Map.of("info", Map.of("id", Math.floorMod(user.hashCode(), 1000000), "name", user)))
                : null;
        byte[] body = path.equals("/rwm.png") ? Files.readAllBytes(Paths.get("stubs/qr.png"))
                : reply == null ? new byte[0] : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 400, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String param(String query, String name) {
        Matcher matcher = Pattern.compile("&" + name + "=([^&]*)").matcher(query);
        return matcher.find() ? URLDecoder.decode(matcher.group(1), StandardCharsets.UTF_8) : "";
    }
}
