/*
 * Stand-in for the config server that the app asks at start (MainActivity.configUrl). It answers
 * POST /api-mobile/v1/matrix/config with the file <appname>.json of its folder, appname read from
 * the request's header; an unknown app or path is a 404.
 * Run: java stubs/server/configserver/ConfigServer.java [port, default 12309] [folder, default stubs/server]
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigServer {
    static final String PATH = "/api-mobile/v1/matrix/config";
    private static final Pattern APP_NAME = Pattern.compile("\"appname\"\\s*:\\s*\"([\\w-]+)\"");

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher appName = APP_NAME.matcher(request);
            Path config = appName.find() ? folder.resolve(appName.group(1) + ".json") : null;
            boolean known = PATH.equals(exchange.getRequestURI().getPath()) && config != null && Files.isRegularFile(config);
            byte[] answer = known ? Files.readAllBytes(config) : "{\"error\":\"unknown app or path\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(known ? 200 : 404, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 12309;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("config server on http://127.0.0.1:" + port + PATH);
    }
}
