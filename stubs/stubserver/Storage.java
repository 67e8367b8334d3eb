/*
 * Part of the stand-in for the app's server (see AppServer): the upload SDK's storage, which can't be
 * had. It takes the SDK's form upload (multipart POST with token, key and file), checks the upload
 * token it issued, keeps the file in memory under its key, and serves it back at /files/<key>;
 * the seed's own files (placeholder art) come from stubs/stubserver/files.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Storage {
    /** Files the seed names (put in from outside the app), served when nothing was uploaded under their key. */
    static final Path SEED_FILES = Paths.get("stubs/stubserver/files");
    /**
     * Uploaded files live only in this map, so they are gone once the process ends, whereas the
     * storage service keeps uploaded files.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    /** An upload token in the SDK's form: access key, signature, and the encoded put policy. */
    synchronized String issueToken(String userId) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "secret-" + userId);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The middle field is a random id rather than a signature over the policy, and nothing
        // reads the deadline back: upload accepts a token just by finding it in tokens, so it
        // never expires here, while the storage service refuses a token once its policy's deadline
        // has passed.
        String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":" + encoded;
        tokens.put(token, userId);
        return token;
    }

    void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = parseMultipart(exchange.getRequestBody().readAllBytes(),
                type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        JSONObject reply = new JSONObject(true);
        int status;
        synchronized (this) {
            if (token == null || !tokens.containsKey(token)) {
                status = 401;
                reply.put("error", "invalid upload token");
            } else if (key == null || !parts.containsKey("file")) {
                status = 400;
                reply.put("error", "key and file are required");
            } else {
                files.put(key, parts.get("file"));
                status = 200;
                reply.put("key", key);
                reply.put("hash", sha1(parts.get("file")));
            }
        }
        AppServer.log("upload " + key + " -> " + status);
        exchange.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
        send(exchange, status, "application/json", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    void download(HttpExchange exchange, String key) throws IOException {
        byte[] file;
        synchronized (this) {
            file = files.get(key);
        }
        Path seeded = SEED_FILES.resolve(key).normalize();
        if (file == null && seeded.startsWith(SEED_FILES) && Files.isRegularFile(seeded)) {
            file = Files.readAllBytes(seeded);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, key.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream", file);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Each part's name (from Content-Disposition) and its bytes. */
    static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headerEnd + 4, next - 2 - (headerEnd + 4));
                parts.put(name, content.toByteArray());
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
