// Stand-in for the app's servers (stubs/server): the Qiniu form upload, the image / sound / manage file hosts, the pay and web pages.
package com.brivonex.marriage.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Files {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    /**
     * Qiniu form upload: multipart fields token, key, file (and crc32). Answers 200 with an X-Reqid
     * header and {"key","hash"}; the bytes are then served under imageUrl / soundUrl + key.
     */
    static void upload(Store s, HttpExchange ex, byte[] body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        Matcher b = BOUNDARY.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        Map<String, byte[]> parts = b.find() ? multipart(body, b.group(1)) : new HashMap<String, byte[]>();
        if (ConfigApi.verifyToken(text(parts.get("token"))) == null) {
            answer(ex, 401, "{\"error\":\"bad token\"}");
            return;
        }
        byte[] file = parts.get("file");
        if (file == null) {
            answer(ex, 400, "{\"error\":\"file not specified\"}");
            return;
        }
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!String.valueOf(crc.getValue()).equals(text(parts.get("crc32")))) {
                answer(ex, 406, "{\"error\":\"crc32 not match\"}");
                return;
            }
        }
        String hash = etag(file);
        String key = parts.containsKey("key") ? text(parts.get("key")) : hash;
        synchronized (s) {
            byte[] old = s.files.get(key);
            // A different file under a key that is already stored always gets 614 here. Qiniu does
            // the same when the token's scope names only the bucket, but it overwrites when the
            // scope is bucket:key. This stub never reads the scope beyond checking that the token
            // is valid.
            if (old != null && !Arrays.equals(old, file)) {
                answer(ex, 614, "{\"error\":\"file exists\"}");
                return;
            }
            // Files are kept in one map keyed by the key alone, and the token's bucket plays no
            // part, so the same key uploaded to two buckets is one file here. Qiniu keeps each
            // bucket's files apart.
            s.files.put(key, file);
        }
        Map<String, String> m = new HashMap<>();
        m.put("key", key);
        m.put("hash", hash);
        answer(ex, 200, StubServer.GSON.toJson(m));
    }

    private static void answer(HttpExchange ex, int status, String json) throws IOException {
        StubServer.send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8).trim();
    }

    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, gap, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            Matcher m = NAME.matcher(new String(body, start, headerEnd - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: urlsafe Base64 of 0x16 + sha1 (one block), or 0x96 + sha1 of the 4 MB blocks' sha1s. */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] out;
            if (data.length <= block) {
                out = concat(new byte[] {0x16}, MessageDigest.getInstance("SHA-1").digest(data));
            } else {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int i = 0; i < data.length; i += block) {
                    MessageDigest d = MessageDigest.getInstance("SHA-1");
                    d.update(data, i, Math.min(block, data.length - i));
                    all.write(d.digest());
                }
                out = concat(new byte[] {(byte) 0x96}, MessageDigest.getInstance("SHA-1").digest(all.toByteArray()));
            }
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /******************** hosting ********************/

    /** GET of a stored key (queries such as ?imageMogr2/... are ignored); manage also draws the catalogue's images. */
    static void serve(Store s, HttpExchange ex, String host, String key) throws IOException {
        byte[] bytes;
        synchronized (s) {
            bytes = s.files.get(key);
            if (bytes == null && "manage".equals(host) && s.data.catalogueImages().contains(key)) {
                bytes = png(96, 96, colour(key));
                s.files.put(key, bytes);
            }
        }
        if (bytes == null) {
            StubServer.send(ex, 404, "text/plain; charset=utf-8", ("not found: " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The content type is guessed from the key and the first bytes on every request. Qiniu
        // instead serves the MIME type it recorded for the file when it was uploaded.
        StubServer.send(ex, 200, contentType(key, bytes), bytes);
    }

    private static String contentType(String key, byte[] bytes) {
        String k = key.toLowerCase();
        if (k.endsWith(".png") || (bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G')) {
            return "image/png";
        }
        if (k.endsWith(".jpg") || k.endsWith(".jpeg") || (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8)) {
            return "image/jpeg";
        }
        if (k.endsWith(".mp3") || k.startsWith("audio_")) {
            return "audio/mpeg";
        }
        if (k.endsWith(".mp4") || k.startsWith("video_")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** A soft colour chosen by the key. */
    static int colour(String key) {
        int h = key.hashCode();
        return ((0x80 + (h & 0x7f)) << 16) | ((0x80 + ((h >> 8) & 0x7f)) << 8) | (0x80 + ((h >> 16) & 0x7f));
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    /******************** pages ********************/

    /** payUrl / webUrl pages: a plain page naming what it stands for; nothing is sold here. */
    static void page(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String title;
        if (path.contains("privilege_info")) {
            title = query.containsKey("name") && !query.get("name").isEmpty() ? query.get("name")
                    : "99999".equals(query.get("id")) ? "金币充值" : "会员服务";
        } else if (path.contains("privilege")) {
            title = "我要升级";
        } else if (path.contains("shop")) {
            title = "积分商城";
        } else if (path.contains("protocol")) {
            title = "用户协议";
        } else if (path.contains("about")) {
            title = "关于我们";
        } else if (path.contains("userGuide")) {
            title = "新手指引";
        } else if (path.contains("feedback")) {
            title = "意见反馈";
        } else {
            title = path.substring(path.lastIndexOf('/') + 1);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + "<h3>" + escape(title) + "</h3><p>本页面由测试服务器提供，仅作展示，不提供支付。</p></body></html>";
        StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
