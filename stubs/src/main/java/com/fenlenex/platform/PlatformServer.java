package com.fenlenex.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the cloud platform (not available here): a small HTTP server on 127.0.0.1
 * that answers the SDK requests (packed as Base64 of gzip of a JSON result) from the data
 * handed in by the caller, serves batch log zips, and answers the plain
 * /Service/ServiceHello and /http/demo.do requests of FenlenexHttpClient.
 * Used by tests and the example on loopback.
 */
public class PlatformServer {
    private static final int SUCCESS = 10000;
    private static final int PARAM_ERROR = 10002;
    private static final int MERCHANT_ERROR = 10004;
    private static final int NO_DATA = 10007;
    private static final Set<String> DATA_PATHS =
            Set.of("/deviceLineState", "/deviceLog", "/cloudPay", "/userStoreBalance");

    private final ObjectMapper mapper = new ObjectMapper();
    private final Set<String> pairs = ConcurrentHashMap.newKeySet();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, File> folders = new ConcurrentHashMap<>();
    private final Map<String, String> batches = new ConcurrentHashMap<>();
    private final AtomicLong batchCounter = new AtomicLong();
    private final HttpServer server;

    private PlatformServer(HttpServer server) {
        this.server = server;
    }

    public static PlatformServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PlatformServer platform = new PlatformServer(http);
        http.createContext("/", platform::handle);
        http.setExecutor(null);
        http.start();
        return platform;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public void merchant(String account, String merchant) {
        pairs.add(account + "\n" + merchant);
    }

    public void data(String path, String merchant, String mac, String body) {
        bodies.put(key(path, merchant, mac), body);
    }

    public void batchFiles(String merchant, File folder) {
        folders.put(merchant, folder);
    }

    private static String key(String path, String merchant, String mac) {
        return path + "\n" + merchant + "\n" + (mac == null ? "" : mac);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(method) && path.startsWith("/files/") && path.endsWith(".zip")) {
                sendZip(ex, path.substring("/files/".length(), path.length() - ".zip".length()));
            } else if ("GET".equals(method) && "/http/demo.do".equals(path)) {
                send(ex, 200, "text/plain; charset=UTF-8", demoText(ex.getRequestURI().getQuery()));
            } else if ("POST".equals(method) && "/Service/ServiceHello".equals(path)) {
                send(ex, 200, "application/json; charset=UTF-8", hello(readBody(ex)));
            } else if ("POST".equals(method) && (DATA_PATHS.contains(path)
                    || "/batchLog".equals(path) || "/batchLogFile".equals(path))) {
                send(ex, 200, "text/plain; charset=UTF-8", pack(sdk(path, readBody(ex))));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "no such path: " + method + " " + path);
            }
        } finally {
            ex.close();
        }
    }

    private ObjectNode sdk(String path, String requestText) {
        JsonNode req = readObject(requestText);
        if (req == null) {
            return result(PARAM_ERROR, "PARAM_ERROR: request body is not a JSON object", null);
        }
        String account = text(req, "account");
        String merchant = text(req, "merchant");
        if (!pairs.contains(account + "\n" + merchant)) {
            return result(MERCHANT_ERROR, "MERCHANT_ERROR: merchant " + merchant
                    + " is not registered for account " + account, null);
        }
        if ("/batchLog".equals(path)) {
            if (!folders.containsKey(merchant)) {
                return result(NO_DATA, "NO_DATA: no batch log files for merchant " + merchant, null);
            }
            String batchNo = "batch" + batchCounter.incrementAndGet();
            batches.put(batchNo, merchant);
            return result(SUCCESS, "ok", batchNo);
        }
        if ("/batchLogFile".equals(path)) {
            String batchNo = text(req, "batchNo");
            if (batchNo == null || !merchant.equals(batches.get(batchNo))) {
                return result(NO_DATA, "NO_DATA: no batch " + batchNo + " for merchant " + merchant, null);
            }
            return result(SUCCESS, "ok", url("/files/" + batchNo + ".zip"));
        }
        String mac = text(req, "deviceMac") != null ? text(req, "deviceMac") : text(req, "deviceMacs");
        String body = bodies.get(key(path, merchant, mac));
        if (body == null) {
            return result(NO_DATA, "NO_DATA: nothing on " + path + " for merchant " + merchant
                    + (mac == null ? "" : " and mac " + mac), null);
        }
        return result(SUCCESS, "ok", body);
    }

    private String hello(String requestText) throws IOException {
        JsonNode req = readObject(requestText);
        ObjectNode answer = req == null
                ? result(PARAM_ERROR, "PARAM_ERROR: request body is not a JSON object", null)
                : result(SUCCESS, "ok", null).set("body", req);
        return mapper.writeValueAsString(answer);
    }

    private static String demoText(String query) {
        return query == null ? "" : String.join(", ", query.split("&"));
    }

    private void sendZip(HttpExchange ex, String batchNo) throws IOException {
        String merchant = batches.get(batchNo);
        File folder = merchant == null ? null : folders.get(merchant);
        if (folder == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "no such batch: " + batchNo);
            return;
        }
        Path root = folder.toPath();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
        send(ex, 200, "application/zip", bytes.toByteArray());
    }

    private ObjectNode result(int code, String msg, String body) {
        ObjectNode node = mapper.createObjectNode();
        node.put("returnCode", code);
        node.put("retrunMsg", msg);
        node.put("body", body);
        return node;
    }

    private String pack(ObjectNode result) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(mapper.writeValueAsBytes(result));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private JsonNode readObject(String text) {
        try {
            JsonNode node = mapper.readTree(text);
            return node != null && node.isObject() ? node : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String text(JsonNode req, String field) {
        JsonNode node = req.get(field);
        if (node == null || node.isNull()) {
            return null;
        }
        return node.isValueNode() ? node.asText() : node.toString();
    }

    /** Decodes the body in the charset its Content-Type names, UTF-8 if none. */
    private static String readBody(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.toLowerCase().indexOf("charset=");
        Charset charset = at < 0 ? StandardCharsets.UTF_8 : Charset.forName(type.substring(at + 8).split(";")[0].trim());
        return new String(ex.getRequestBody().readAllBytes(), charset);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
