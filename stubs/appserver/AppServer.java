// Stand-in for the app's own HTTP server: serves the paths of api/ApiImpl on this machine from an in-memory store.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

    /** A path's work: returns the reply's data (never null), or throws Fail. */
    public interface Handler {
        Object handle(Req r);
    }

    /** Thrown by a handler to answer success false with this message. */
    public static class Fail extends RuntimeException {
        /** The HTTP status of the reply (200 but for replies to a payment provider's notify). */
        final int status;

        public Fail(String message) {
            this(message, 200);
        }

        public Fail(String message, int status) {
            super(message);
            this.status = status;
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Handler> PATHS = new HashMap<>();
    private static JsonObject seed;

    static {
        Accounts.init();
        People.init();
        Home.init();
        Courses.init();
        Activities.init();
        Shows.init();
        Events.init();
        Bookings.init();
        Money.init();
    }

    public static void path(String path, Handler h) {
        PATHS.put(path, h);
    }

    /** A copy of one entry of seed.json. */
    public static JsonElement seed(String key) {
        if (seed == null) {
            seed = JsonParser.parseReader(new InputStreamReader(
                    AppServer.class.getResourceAsStream("/appserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return seed.get(key).deepCopy();
    }

    private final HttpServer http;
    private final File fileDir;
    final Db db = new Db();
    final String baseUrl;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/wapi";
        fileDir = Files.createTempDirectory("appserver-files").toFile();
        Events.load(db);
        http.createContext("/wapi/files/", this::serveFile);
        http.createContext("/wapi/", this::serve);
        http.start();
    }

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server at " + s.getBaseUrl());
    }

    private void serveFile(HttpExchange ex) throws IOException {
        File f = new File(fileDir, ex.getRequestURI().getPath().substring("/wapi/files/".length()));
        if (!f.isFile() || !f.getParentFile().equals(fileDir)) {
            send(ex, 404, new byte[0]);
            return;
        }
        send(ex, 200, Files.readAllBytes(f.toPath()));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/wapi".length());
        Handler h = PATHS.get(path);
        if (h == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        Req r = new Req(db, baseUrl);
        parseForm(ex.getRequestURI().getRawQuery(), r);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        synchronized (db) {
            try {
                Object data = h.handle(r);
                reply.addProperty("success", true);
                reply.addProperty("message", r.message);
                reply.add("data", GSON.toJsonTree(data));
            } catch (Fail e) {
                status = e.status;
                reply.addProperty("success", false);
                reply.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.addProperty("success", false);
                reply.addProperty("message", "服务器错误: " + e);
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary, Req r) throws IOException {
        // ISO-8859-1 maps bytes 1:1 to chars, so part bodies can be cut out as strings and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int cut = part.indexOf("\r\n\r\n");
            if (cut < 0) {
                continue;
            }
            String head = new String(part.substring(0, cut).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(cut + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                r.fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = db.newId() + "_" + fileName.replaceAll("[^\\w.-]", "_");
                Files.write(new File(fileDir, stored).toPath(), content);
                r.files.put(name, baseUrl + "/files/" + stored);
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        i += key.length() + 3;
        return head.substring(i, head.indexOf('"', i));
    }
}
