// Stand-in for the app's backend server, which can't be had here: a small working replacement, data in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 后台服务替身：JDK 自带的 HTTP 服务，数据存在内存里，按路径最后一段分发接口。
 */
public class StubServer {

    private final HttpServer server;
    private final Api api;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            api = new Api(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080"));
        StubServer s = new StubServer(port);
        System.out.println("stub server on http://127.0.0.1:" + s.server.getAddress().getPort());
    }

    /** 一次请求：合并后的参数、上传的文件和本服务的地址 */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String base;

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int num(String key, int def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        }
    }

    static class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String[] segs = path.split("/");
            String last = segs.length == 0 ? "" : segs[segs.length - 1];
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            parseForm(ex.getRequestURI().getRawQuery(), false, r.params);
            readBody(ex, r);
            if (segs.length >= 2 && "files".equals(segs[segs.length - 2])) {
                Upload f = api.file(last);
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(last), f.data);
                }
            } else if (last.endsWith(".jsp")) {
                String html = api.page(last, r);
                send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if (api.has(last)) {
                JSONObject out = new JSONObject(true);
                try {
                    Object results = api.call(last, r);
                    out.put("errorCode", "0");
                    out.put("errorMsg", "");
                    out.put("results", JSON.toJSONString(results));
                } catch (Api.Fail f) {
                    out.put("errorCode", f.code);
                    out.put("errorMsg", f.getMessage());
                    out.put("results", "");
                } catch (RuntimeException e) {
                    out.put("errorCode", "-1");
                    out.put("errorMsg", "参数错误");
                    out.put("results", "");
                }
                send(ex, 200, "application/json;charset=UTF-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), true, r.params);
        } else if (lower.startsWith("multipart/form-data")) {
            String boundary = type.substring(lower.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
            parseMultipart(body, boundary, r);
        }
    }

    /** 解析 k=v&k=v；查询串里的 '+' 保持原样（客户端不会编码它） */
    private static void parseForm(String s, boolean plusIsSpace, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    private static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else {
                out.write(b[i] == '+' && plusIsSpace ? ' ' : b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        return Character.digit(c, 16);
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        if (pos < 0) {
            return;
        }
        pos += delim.length - 2;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (end < 0) {
                return;
            }
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    r.files.put(name, new Upload(filename, data));
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + delim.length;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
