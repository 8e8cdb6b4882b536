/*
 * Stand-in for the cattery's web servers (cattery.example, videos-host.example) and for img.youtube.com, which can't
 * be had here: one HTTP server on port 80 of this machine, which stubs/hosts points those names at.
 * /Json/NAME.php answers {"message":[...]} with the records of stubs/NAME.tsv (a header line of field names, then one
 * record a line, tab-separated), or null when it has none; with ?page=N it answers page N of them and the page count.
 * /include/image.php?id=N and /vi/ID/0.jpg answer a small PNG of one solid colour made from the id.
 * Run alone: java stubs/CatteryServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

public class CatteryServer {
    static final int VIDEOS_PER_PAGE = 3;

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/Json/", CatteryServer::json);
        server.createContext("/include/image.php", exchange -> image(exchange, param(exchange, "id")));
        // The real img.youtube.com answers this path with a JPEG thumbnail of the video; this stub
        // answers it with PNG bytes typed image/png, whatever the id.
        server.createContext("/vi/", exchange -> image(exchange, exchange.getRequestURI().getPath().split("/")[2]));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stub server on port 80 for cattery.example, videos-host.example and img.youtube.com");
    }

    static void json(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll("^/Json/|\\.php$", "");
        Path file = Path.of("stubs", name + ".tsv");
        if (!name.matches("\\w+") || !Files.exists(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split("\t");
        List<String> records = lines.subList(1, lines.size());
        String page = param(exchange, "page");
        String body;
        if (page != null) {
            int pages = (records.size() + VIDEOS_PER_PAGE - 1) / VIDEOS_PER_PAGE;
            int from = Math.min(Integer.parseInt(page) * VIDEOS_PER_PAGE, records.size());
            records = records.subList(from, Math.min(from + VIDEOS_PER_PAGE, records.size()));
            body = "{\"pages\":{\"pages\":\"" + pages + "\"},\"message\":" + array(fields, records) + "}";
        } else {
            body = records.isEmpty() ? "null" : "{\"message\":" + array(fields, records) + "}";
        }
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static String array(String[] fields, List<String> records) {
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (String record : records) {
            String[] values = record.split("\t", -1);
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (int i = 0; i < fields.length; i++) {
                object.add(quote(fields[i]) + ":" + quote(values[i]));
            }
            array.add(object.toString());
        }
        return array.toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void image(HttpExchange exchange, String id) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, String.valueOf(id).hashCode());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
