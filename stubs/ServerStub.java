/*
 * Stand-in for the app's server: java stubs/ServerStub.java PORT, from the project root (port 0
 * takes a free one; it prints the port). Login gives any non-empty account and password a fresh
 * token. The directory list is stubs/videos.json. Activation stands in for a licence server: a
 * known token is always refused, an unknown one gets the error answer 900011.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStub {
    static Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/login", exchange -> {
            String body = body(exchange);
            if (param(body, "account").isEmpty() || param(body, "password").isEmpty()) {
                answer(exchange, 200, "{\"resultcode\":400,\"result\":\"账号或密码为空\"}");
            } else {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                answer(exchange, 200, "{\"resultcode\":200,\"result\":\"" + token + "\"}");
            }
        });
        server.createContext("/videoDirecs", exchange -> answer(exchange, 200, Files.readString(Path.of("stubs/videos.json"))));
        server.createContext("/activate", exchange -> {
            if (tokens.contains(param(body(exchange), "token")))
                answer(exchange, 200, "{\"resultcode\":403,\"result\":\"激活码无效\"}");
            else
                answer(exchange, 400, "{\"resultCode\":\"900011\",\"result\":\"登录已过期,请重新登录\"}");
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes());
    }

    static String param(String body, String name) {
        Matcher matcher = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(body);
        return matcher.find() ? URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8) : "";
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
