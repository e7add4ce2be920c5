package com.calbedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's video address service (.../ugc/ugcvideosourcepath.ashx), which can't
 * be had here. It answers from a catalogue file, one video a line: "vid playurl [img]", '#' for
 * comments. Each vid of the "vids" parameter (comma-separated) that the catalogue holds gets one
 * "videolist" entry with its copy in "copieslist"; vids it does not hold are left out.
 * Start: java -cp target/classes com.calbedor.server.VideoAddressServer PORT CATALOGUE
 */
public class VideoAddressServer {
    private static final String PATH = "ugc/ugcvideosourcepath.ashx";

    private final Map<String, String[]> catalogue = new HashMap<String, String[]>();
    private final HttpServer server;

    public VideoAddressServer(int port, Path catalogueFile) throws IOException {
        for (String line : Files.readAllLines(catalogueFile, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length >= 2 && !fields[0].startsWith("#")) {
                catalogue.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 404;
        StringBuilder body = new StringBuilder();
        if (exchange.getRequestURI().getPath().endsWith(PATH)) {
            status = 200;
            body.append("{\"returncode\":0,\"message\":\"\",\"result\":{\"videolist\":[");
            String vids = query(exchange.getRequestURI().getRawQuery(), "vids");
            String separator = "";
            for (String vid : vids.split(",")) {
                String[] video = catalogue.get(vid);
                if (video != null) {
                    body.append(separator).append("{\"vid\":").append(json(vid))
                            .append(",\"img\":").append(json(video.length > 2 ? video[2] : ""))
                            .append(",\"status\":0,\"vtag\":0,\"copieslist\":[{\"quality\":\"mp4\",\"desp\":\"mp4\",\"playurl\":")
                            .append(json(video[1])).append("}]}");
                    separator = ",";
                }
            }
            body.append("]}}");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String json(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        VideoAddressServer server = new VideoAddressServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("video address service on http://127.0.0.1:" + server.getPort());
    }
}
