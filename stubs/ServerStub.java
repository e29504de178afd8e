// Stand-in for the app's server: java stubs/ServerStub.java PORT (0: any free one, printed)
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
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes()), answer;
            int status = 200;
            switch (exchange.getRequestURI().getPath()) {
                case "/login": // a sign-in stand-in: any non-empty account and password get a fresh token
                    String token = UUID.randomUUID().toString();
                    if (param(body, "account").isEmpty() || param(body, "password").isEmpty()) {
                        answer = "{\"resultcode\":400,\"result\":\"账号或密码为空\"}";
                    } else {
                        tokens.add(token);
                        answer = "{\"resultcode\":200,\"result\":\"" + token + "\"}";
                    }
                    break;
                case "/videoDirecs":
                    answer = Files.readString(Path.of("stubs/videos.json"));
                    break;
                default: // activation, a licence server's stand-in: a known token is always refused
                    if (tokens.contains(param(body, "token"))) {
                        answer = "{\"resultcode\":403,\"result\":\"激活码无效\"}";
                    } else {
                        status = 400;
                        answer = "{\"resultCode\":\"900011\",\"result\":\"登录已过期,请重新登录\"}";
                    }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static String param(String body, String name) {
        Matcher matcher = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(body);
        return matcher.find() ? URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8) : "";
    }
}
