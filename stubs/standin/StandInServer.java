/*
 * Stand-in for LuBike's backend and for the map service's reverse geocoder, neither of which can be
 * reached here. One small HTTP server that the app reaches as the JVM's HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so no address in the app changes:
 *   GET  .../lubike/btparam.php  answers BTParam JSON with the bta and btn given at its start;
 *   POST .../v3/geocode/regeo    answers the regeocode JSON that the search SDK reads, its address
 *                                made from the posted form field location=lng,lat;
 *   anything else gets 404.
 * Alone: java -cp target/classes standin.StandInServer PORT BTA BTN
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StandInServer {

    public static HttpServer start(int port, String bta, String btn) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.endsWith("/lubike/btparam.php")) {
                answer(exchange, 200, "{\"code\":0,\"message\":\"ok\",\"data\":{\"bta\":\"" + bta
                        + "\",\"btn\":\"" + btn + "\"}}");
            } else if (method.equals("POST") && path.endsWith("/v3/geocode/regeo")) {
                String[] lngLat = formField(exchange, "location").split(",");
                String address = "东经" + lngLat[0] + " 北纬" + lngLat[1] + "附近";
                answer(exchange, 200, "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\","
                        + "\"regeocode\":{\"formatted_address\":\"" + address + "\",\"addressComponent\":{}}}");
            } else {
                answer(exchange, 404, "{\"status\":\"0\",\"info\":\"NOT_FOUND\"}");
            }
        });
        server.start();
        return server;
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
