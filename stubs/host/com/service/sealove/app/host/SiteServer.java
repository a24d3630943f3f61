/*
 * Stand-in for the site's server (Global.URL_ROOT), which can't be had here: a small HTTP server on
 * 127.0.0.1 for what the app sends to it (the photo upload, the post, the device token report and
 * file downloads). It parses the real requests, answers from them and keeps what arrived, so that a
 * test can read it.
 */
package com.service.sealove.app.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.MultipartStream;
import org.apache.commons.fileupload.ParameterParser;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SiteServer {

    /** One part of a multipart request. */
    public static class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public static final String POST_PATH = "/BlogBoards/m_main_write";

    /** Files that GET serves, by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** The accepted photo uploads: the file[] parts of each. */
    public final List<List<Part>> uploads = Collections.synchronizedList(new ArrayList<List<Part>>());
    /** The accepted posts: all the parts of each. */
    public final List<List<Part>> posts = Collections.synchronizedList(new ArrayList<List<Part>>());
    /** The reported device tokens, by device uuid. */
    public final Map<String, String> devices = new ConcurrentHashMap<String, String>();

    private final HttpServer server;

    public SiteServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(1);
    }

    /** The text of the first part with that name, or null. */
    public static String value(List<Part> parts, String name) {
        for (Part part : named(parts, name)) return new String(part.bytes, StandardCharsets.UTF_8);
        return null;
    }

    /** The parts with that name and some content. */
    public static List<Part> named(List<Part> parts, String name) {
        List<Part> found = new ArrayList<Part>();
        for (Part part : parts) {
            if (part.name.equals(name) && part.bytes.length > 0) found.add(part);
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();

        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = files.get(path);
            reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        } else if (path.equals(POST_PATH)) {
            List<Part> parts = parseMultipart(type, body);
            boolean ok = value(parts, "data[BlogBoard][title]") != null && value(parts, "data[BlogBoard][contents]") != null
                    && !named(parts, "images[]").isEmpty();
            if (ok) posts.add(parts);
            reply(exchange, 200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResultSet><result>" + (ok ? 1 : 0)
                    + "</result></ResultSet>").getBytes(StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            List<Part> photos = named(parseMultipart(type, body), "file[]");
            if (!photos.isEmpty()) uploads.add(photos);
            replyResult(exchange, photos.isEmpty() ? "0" : "1");
        } else {
            replyResult(exchange, reportDevice(new String(body, StandardCharsets.UTF_8)));
        }
    }

    /** "1" for a new device, "2" for a known one, "1004" when a field is missing. */
    private String reportDevice(String form) {
        Map<String, String> fields = new HashMap<String, String>();
        for (NameValuePair pair : URLEncodedUtils.parse(form, StandardCharsets.UTF_8)) {
            if (pair.getValue() != null && !pair.getValue().isEmpty()) fields.put(pair.getName(), pair.getValue());
        }
        for (String key : new String[]{"userid", "device_token", "device_uuid", "device_os"}) {
            if (!fields.containsKey(key)) return "1004";
        }
        return devices.put(fields.get("device_uuid"), fields.get("device_token")) == null ? "1" : "2";
    }

    private static List<Part> parseMultipart(String type, byte[] body) throws IOException {
        ParameterParser parser = new ParameterParser();
        byte[] boundary = parser.parse(type, new char[]{';', ','}).get("boundary").getBytes(StandardCharsets.ISO_8859_1);
        MultipartStream stream = new MultipartStream(new ByteArrayInputStream(body), boundary, 4096, null);

        List<Part> parts = new ArrayList<Part>();
        boolean next = stream.skipPreamble();
        while (next) {
            Map<String, String> disposition = parser.parse(stream.readHeaders().split("\r\n")[0], ';');
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            stream.readBodyData(content);
            parts.add(new Part(disposition.get("name"), disposition.get("filename"), content.toByteArray()));
            next = stream.readBoundary();
        }
        return parts;
    }

    private static void replyResult(HttpExchange exchange, String result) throws IOException {
        reply(exchange, 200, ("{\"result\":\"" + result + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
