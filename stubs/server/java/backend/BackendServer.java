// Stand-in for the workshop backend (which can't be had here): a small HTTP server on 127.0.0.1 answering POST /api/<Operation> and GET /images/<path>.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/** Seeded from stubs/server/data.json under the working directory (system property backend.data overrides it). */
public final class BackendServer {

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Path imageDir;
    private final Workshop workshop;

    private BackendServer(int port) throws IOException {
        imageDir = Files.createTempDirectory("backend-images");
        workshop = new Workshop(Paths.get(System.getProperty("backend.data", "stubs/server/data.json")), imageDir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        Runtime.getRuntime().addShutdownHook(new Thread(this::deleteImages));
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port, see {@link #port()}), seeded from data.json. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        deleteImages();
    }

    /** Removes the uploads' temp dir (on stop, or at JVM exit when stop was never called). */
    private void deleteImages() {
        try (Stream<Path> paths = Files.walk(imageDir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // The temp dir is gone already.
        }
    }

    /** Reseeds the state from data.json and drops uploaded files; issued auth tokens stay valid. */
    public synchronized void reset() {
        workshop.reset();
    }

    /** Releases an app update as the backend's admin would: 1 optional, 2 forced, 0 none. */
    public void setUpdateStatus(int status) {
        workshop.setUpdateStatus(status);
    }

    /** Appends copies of a seeded list's first row (instant_services, enquiries...), until the next reset. */
    public void addCopies(String list, int copies) {
        workshop.addCopies(list, copies);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring("/images/".length()));
                return;
            }
            String op = path.substring(path.lastIndexOf('/') + 1);
            JsonObject answer;
            int status = 200;
            try {
                answer = workshop.handle(new Request(op, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes()));
            } catch (Request.Refused e) {
                answer = Workshop.error(e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = Workshop.error("Server fault: " + e);
            }
            if (answer.get("error").getAsBoolean()) {
                System.err.println("backend: " + op + ": " + answer.get("message").getAsString());
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String relative) throws IOException {
        Path file = imageDir.resolve(relative).normalize();
        if (!file.startsWith(imageDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The port of serviceUrl in src/main/assets/api_config.json, else 8089. */
    static int configuredPort() {
        try {
            JsonObject config = JsonParser.parseString(Files.readString(Paths.get("src/main/assets/api_config.json"))).getAsJsonObject();
            int port = URI.create(config.getAsJsonObject("data").getAsJsonObject("apiservice").get("serviceUrl").getAsString()).getPort();
            return port > 0 ? port : 8089;
        } catch (IOException | RuntimeException e) {
            return 8089;
        }
    }

    /** Usage: BackendServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 && !args[0].isBlank() ? Integer.parseInt(args[0].trim()) : configuredPort();
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }
}
