// Stand-in for the bucket server (an S3-compatible object store that can't be had here): a small
// HTTP server on loopback that answers path-style GET object requests from the files under
// stubs/bucket/, 404 NoSuchKey for a missing key and 403 for a request not signed with its access key.
package com.norrivio.wallpapers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BucketServer implements AutoCloseable {

    // "AWS4-HMAC-SHA256 Credential=<key>/..." (signature V4) or "AWS <key>:<signature>" (V2)
    private static final Pattern ACCESS_KEY = Pattern.compile("Credential=([^/,\\s]+)/|^AWS ([^:\\s]+):");

    private final Path root = Paths.get("stubs", "bucket").toAbsolutePath().normalize();
    private final String accessKey;
    private final HttpServer server;

    public BucketServer(String accessKey) throws IOException {
        this.accessKey = accessKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Matcher matcher = ACCESS_KEY.matcher(authorization == null ? "" : authorization);
            Path file = root.resolve(path.substring(1)).normalize();
            // Only the access key in the Authorization header is compared and the signature is
            // never checked, unlike S3, which rejects a wrong signature with 403
            // SignatureDoesNotMatch.
            if (!matcher.find() || !accessKey.equals(matcher.group(1) != null ? matcher.group(1) : matcher.group(2))) {
                error(exchange, 403, "InvalidAccessKeyId", path);
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                // Every method except GET gets 405, including HEAD and PUT, which S3 serves.
                error(exchange, 405, "MethodNotAllowed", path);
            } else if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                error(exchange, 404, "NoSuchKey", path);
            } else {
                byte[] body = Files.readAllBytes(file);
                StringBuilder etag = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                    etag.append(String.format("%02x", b));
                }
                // Content-Type is always image/png, whatever the key, unlike S3, which returns the
                // type stored with the object.
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
                send(exchange, 200, body);
            }
        } catch (Exception e) {
            error(exchange, 500, "InternalError", e.toString());
        } finally {
            exchange.close();
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String resource) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        send(exchange, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + code + "</Message><Resource>" + resource
                + "</Resource><RequestId>0</RequestId></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
