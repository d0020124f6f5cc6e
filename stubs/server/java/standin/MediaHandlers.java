/*
 * Stand-in server (not part of the app): uploads (area /upload/), the files this server makes
 * (area /files/: images, lecture videos, captions, slide pages, audio streams, pronunciations,
 * uploaded attachments), the video-slide API (/videoslide/), the audio platform (/audio/), the
 * dictionary (/dict/) and the log collectors (/ace/, /stats/, /crash/). Generated files are small
 * and real of their kind: PNG images, WAV audio, an HLS playlist, TTML and WebVTT captions; a
 * video is an ISO media file header (ftyp, a free box naming the lecture and a moov box whose
 * movie header gives the video's length), enough for a stand-in player, not a picture.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import standin.Router.Reply;
import standin.Router.Req;

import static standin.Store.arr;
import static standin.Store.bool;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.str;

class MediaHandlers {
    private static final int MAX_UPLOAD = 20 * 1024 * 1024;

    private final Store store;

    MediaHandlers(Store store) {
        this.store = store;
    }

    // ---- uploads ----

    /** Multipart "myFile" (and "commonYn"); answers status 100 with the stored file's details. */
    Reply upload(Req r) {
        if (!"POST".equals(r.method)) {
            return Reply.notFound();
        }
        if (r.user == null) {
            return Reply.unauthorized();
        }
        Part file = null;
        String commonYn = "false";
        // The boundary keeps its case, so the part reads the header as sent.
        for (Part p : Part.parse(r.header("Content-Type"), r.body)) {
            if ("myFile".equals(p.name)) {
                file = p;
            } else if ("commonYn".equals(p.name)) {
                commonYn = new String(p.data, StandardCharsets.UTF_8);
            }
        }
        if (file == null || file.filename == null || file.filename.isEmpty()) {
            return uploadReply(500, "no file in myFile", JsonNull.INSTANCE);
        }
        if (file.data.length == 0 || file.data.length > MAX_UPLOAD) {
            return uploadReply(500, "a file must hold 1 byte to 20 MB", JsonNull.INSTANCE);
        }
        String name = file.filename.replaceAll("[\\\\/]", "_");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        int[] size = imageSize(file.data);
        JsonObject a = new JsonObject();
        a.addProperty("userId", r.userId());
        a.addProperty("filename", name);
        a.addProperty("ext", ext);
        a.addProperty("contentType", size != null ? (file.data[0] == (byte) 0x89 ? "image/png" : "image/jpeg")
                : file.contentType == null ? "application/octet-stream" : file.contentType);
        a.addProperty("fileSize", file.data.length);
        a.addProperty("width", size == null ? 0 : size[0]);
        a.addProperty("height", size == null ? 0 : size[1]);
        a.addProperty("image", size != null);
        a.addProperty("commonYn", "true".equalsIgnoreCase(commonYn));
        a.addProperty("regYmdt", Store.now());
        store.insert("attachments", a);
        store.putFile(num(a, "id"), file.data);
        JsonObject detail = new JsonObject();
        detail.addProperty("attachmentId", num(a, "id"));
        detail.addProperty("filename", name);
        detail.addProperty("ext", ext);
        detail.addProperty("fileSize", file.data.length);
        detail.addProperty("width", num(a, "width"));
        detail.addProperty("height", num(a, "height"));
        detail.addProperty("image", size != null ? attachmentUrl(a) : "");
        detail.addProperty("downloadPath", "/downloadFile/fileDownload?attachmentId=" + num(a, "id"));
        detail.addProperty("isParsed", false);
        detail.addProperty("pageCount", 0);
        detail.addProperty("playTime", 0);
        detail.addProperty("postId", 0);
        detail.addProperty("resultCode", "SUCCESS");
        JsonObject data = new JsonObject();
        data.addProperty("url", attachmentUrl(a));
        data.add("detail", detail);
        return uploadReply(100, "success", data);
    }

    private static Reply uploadReply(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", status == 100 ? "success" : "fail");
        o.addProperty("message", message);
        o.add("data", data);
        return Reply.json(200, o);
    }

    static String attachmentUrl(JsonObject a) {
        return "{base}/files/attachments/" + num(a, "id") + "/" + Router.enc(str(a, "filename")).replace("+", "%20");
    }

    static Reply attachment(Store store, String id) {
        JsonObject a = store.byId("attachments", id);
        byte[] bytes = a == null ? null : store.file(num(a, "id"));
        if (bytes == null) {
            return Reply.notFound();
        }
        return Reply.bytes(str(a, "contentType"), bytes)
                .header("Content-Disposition", "attachment; filename=\"" + str(a, "filename").replace("\"", "") + "\"");
    }

    /** Width and height of a PNG or JPEG, or null when the bytes are neither. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            ByteBuffer bb = ByteBuffer.wrap(b);
            return new int[]{bb.getInt(16), bb.getInt(20)};
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < b.length && (b[i] & 0xff) == 0xff) {
                int marker = b[i + 1] & 0xff;
                int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
                if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                    return new int[]{((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff), ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff)};
                }
                i += 2 + len;
            }
            return new int[]{0, 0};
        }
        return null;
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        static java.util.List<Part> parse(String contentType, byte[] body) {
            java.util.List<Part> parts = new java.util.ArrayList<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                Part p = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attribute(line, "name");
                        p.filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2;
                p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                parts.add(p);
                pos = next;
            }
            return parts;
        }

        private static String attribute(String line, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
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

    // ---- generated files ----

    Reply files(Req r) {
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) {
            return Reply.notFound();
        }
        String kind = r.seg(0);
        switch (kind) {
            case "images":
                return Reply.bytes("image/png", png(320, 180, colorOf(r.seg(1))));
            case "attachments":
                return attachment(store, r.seg(1));
            case "video": {
                JsonObject l = store.byId("lectures", r.seg(1));
                int height = ApiHandlers.intOr(r.seg(2).replace(".mp4", ""), 0);
                boolean encoded = false;
                for (JsonElement e : arr(obj(l, "video"), "encodings")) {
                    encoded |= num(e.getAsJsonObject(), "height") == height;
                }
                if (l == null || !encoded) {
                    return Reply.notFound();
                }
                return Reply.bytes("video/mp4", videoFile(l, height));
            }
            case "captions": {
                JsonObject l = store.byId("lectures", r.seg(1));
                String file = r.seg(2);
                String locale = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
                for (JsonElement e : arr(obj(l, "video"), "captions")) {
                    if (str(e.getAsJsonObject(), "locale").equals(locale)) {
                        JsonArray cues = arr(e.getAsJsonObject(), "cues");
                        return file.endsWith(".vtt") ? Reply.text("text/vtt; charset=UTF-8", vtt(cues))
                                : Reply.text("application/ttml+xml; charset=UTF-8", ttml(cues, locale));
                    }
                }
                return Reply.notFound();
            }
            case "slides": {
                JsonObject s = store.byId("slides", r.seg(1));
                int page = ApiHandlers.intOr(r.seg(2).replace(".png", ""), 0);
                if (s == null || page < 1 || page > arr(s, "pages").size()) {
                    return Reply.notFound();
                }
                return Reply.bytes("image/png", png(640, 360, colorOf(str(s, "vid") + "/" + page)));
            }
            case "audio": {
                JsonObject a = store.find("audios", "audioId", r.seg(1));
                if (a == null) {
                    return Reply.notFound();
                }
                int segments = (num(a, "durationMs") + 4999) / 5000;
                if ("playlist.m3u8".equals(r.seg(2))) {
                    StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:0\n");
                    for (int i = 0; i < segments; i++) {
                        int ms = Math.min(5000, num(a, "durationMs") - i * 5000);
                        sb.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n{base}/files/audio/%s/%d.wav\n", ms / 1000.0, str(a, "audioId"), i));
                    }
                    return Reply.text("application/vnd.apple.mpegurl", sb.append("#EXT-X-ENDLIST\n").toString());
                }
                int i = ApiHandlers.intOr(r.seg(2).replace(".wav", ""), -1);
                if (i < 0 || i >= segments) {
                    return Reply.notFound();
                }
                // Every segment is silence (frequency 0) lasting 5 s or the remainder of
                // durationMs. A player therefore gets the real timing and segment count, but not
                // the sound of the recording the real audio platform streams.
                return Reply.bytes("audio/wav", wav(Math.min(5000, num(a, "durationMs") - i * 5000), 0));
            }
            case "pron": {
                String word = r.seg(1).replace(".wav", "");
                if (store.find("dictionary", "query", word.toLowerCase(Locale.ROOT)) == null) {
                    return Reply.notFound();
                }
                // A pronunciation here is a 600 ms sine tone, not a recording of the word. Its
                // pitch runs from 220 to 659 Hz and is taken from the word's hash, since colorOf
                // never returns a negative value and % 440 gives 0 to 439.
                return Reply.bytes("audio/wav", wav(600, 220 + colorOf(word) % 440));
            }
            default:
                return Reply.notFound();
        }
    }

    static byte[] videoFile(JsonObject lecture, int height) {
        JsonObject video = obj(lecture, "video");
        byte[] note = (str(lecture, "title") + " | " + str(video, "title") + " | " + height + "p | "
                + num(video, "durationSec") + "s").getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + note.length + 116);
        b.putInt(24).put("ftyp".getBytes(StandardCharsets.ISO_8859_1)).put("isom".getBytes(StandardCharsets.ISO_8859_1)).putInt(512)
                .put("isom".getBytes(StandardCharsets.ISO_8859_1)).put("mp41".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(8 + note.length).put("free".getBytes(StandardCharsets.ISO_8859_1)).put(note);
        // moov with a version 0 movie header: times in milliseconds (timescale 1000), rate 1.0,
        // volume 1.0, the unity matrix, next track 2
        b.putInt(116).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(num(video, "durationSec") * 1000).putInt(0x00010000).putShort((short) 0x0100)
                .put(new byte[10]).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0)
                .putInt(0).putInt(0).putInt(0x40000000).put(new byte[24]).putInt(2);
        // The moov box ends with its movie header, with no trak box after it, so the file has no
        // track and no media sample. A real encoded lecture video needs these, so a player can
        // read the length here but has nothing to decode.
        return b.array();
    }

    static String ttml(JsonArray cues, String locale) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tt xmlns=\"http://www.w3.org/ns/ttml\" xml:lang=\"")
                .append(locale.replace('_', '-')).append("\"><body><div>");
        for (JsonElement e : cues) {
            JsonObject cue = e.getAsJsonObject();
            sb.append(String.format(Locale.ROOT, "<p begin=\"%.3fs\" end=\"%.3fs\">", num1(cue, "start"), num1(cue, "end")))
                    .append(WebPages.esc(str(cue, "text"))).append("</p>");
        }
        return sb.append("</div></body></tt>\n").toString();
    }

    static String vtt(JsonArray cues) {
        StringBuilder sb = new StringBuilder("WEBVTT\n");
        int n = 1;
        for (JsonElement e : cues) {
            JsonObject cue = e.getAsJsonObject();
            sb.append('\n').append(n++).append('\n').append(clock(num1(cue, "start"))).append(" --> ").append(clock(num1(cue, "end")))
                    .append('\n').append(str(cue, "text")).append('\n');
        }
        return sb.toString();
    }

    private static double num1(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String clock(double seconds) {
        long ms = Math.round(seconds * 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    static int colorOf(String s) {
        return (s.hashCode() & 0x7f7f7f) | 0x303030;
    }

    /** A solid-colour PNG with a lighter band across the middle. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            boolean band = y > h * 2 / 5 && y < h * 3 / 5;
            for (int x = 0; x < w; x++) {
                int c = band ? (rgb | 0x808080) : rgb;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** 8 kHz mono 16-bit PCM WAV: silence, or a tone of the given frequency. */
    static byte[] wav(int ms, int hz) {
        int samples = Math.max(0, ms) * 8;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.ISO_8859_1));
        b.put("fmt ".getBytes(StandardCharsets.ISO_8859_1)).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort(hz == 0 ? 0 : (short) (Math.sin(2 * Math.PI * hz * i / 8000.0) * 8000));
        }
        return b.array();
    }

    // ---- video slides ----

    /** GET /{videoId}?languageCode= (the story) and GET /story/{storyNo}/pageList/{langNo} (its pages in a language). */
    Reply videoSlide(Req r) {
        if (!signed(r)) {
            return Reply.fail(401, "the request is not signed with the video-slide key");
        }
        if (r.is("GET", "story", "*", "pageList", "*")) {
            JsonObject s = store.byId("slides", r.seg(1));
            JsonObject lang = s == null ? null : language(s, r.seg(3), null);
            if (lang == null) {
                return Reply.fail(404, "no such story or language");
            }
            return Reply.json(200, pages(s, lang));
        }
        if (r.size() != 1 || !"GET".equals(r.method)) {
            return Reply.notFound();
        }
        JsonObject s = store.find("slides", "vid", r.seg(0));
        if (s == null) {
            return Reply.fail(404, "no slides for video " + r.seg(0));
        }
        JsonObject lang = language(s, null, r.q("languageCode"));
        JsonObject book = new JsonObject();
        book.addProperty("imageUrl", str(s, "imageUrl"));
        book.addProperty("soundOpt", bool(s, "soundOpt"));
        book.addProperty("storyNo", num(s, "id"));
        book.addProperty("title", str(s, "title"));
        book.addProperty("type", str(s, "type"));
        book.addProperty("published", bool(s, "published"));
        book.add("langList", arr(s, "langs").deepCopy());
        book.add("pageList", pages(s, lang));
        book.add("chapterList", arr(s, "chapters").deepCopy());
        book.addProperty("currentLangCode", str(lang, "code"));
        book.addProperty("currentLangNo", num(lang, "langNo"));
        book.addProperty("subtitleOpt", bool(s, "subtitleOpt"));
        JsonObject o = new JsonObject();
        o.add("storyBook", book);
        o.addProperty("audioID", str(s, "audioId"));
        JsonArray stories = new JsonArray();
        for (JsonObject other : store.where("slides", "vid", str(s, "vid"))) {
            JsonObject info = new JsonObject();
            info.addProperty("storyNo", num(other, "id"));
            info.addProperty("title", str(other, "title"));
            info.addProperty("type", str(other, "type"));
            stories.add(info);
        }
        o.add("storyInfoList", stories);
        return Reply.json(200, o);
    }

    /** The language by number or code; an unknown code falls back to the story's first language. */
    private static JsonObject language(JsonObject s, String langNo, String code) {
        JsonArray langs = arr(s, "langs");
        for (JsonElement e : langs) {
            JsonObject l = e.getAsJsonObject();
            if ((langNo != null && str(l, "langNo").equals(langNo)) || (code != null && str(l, "code").equalsIgnoreCase(code))) {
                return l;
            }
        }
        return langNo == null && langs.size() > 0 ? langs.get(0).getAsJsonObject() : null;
    }

    private static JsonArray pages(JsonObject s, JsonObject lang) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(s, "pages")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("action", str(p, "action").isEmpty() ? "NONE" : str(p, "action"));
            o.addProperty("startTime", num(p, "startTime"));
            o.addProperty("endTime", num(p, "endTime"));
            o.addProperty("imageUrl", "{base}/files/slides/" + num(s, "id") + "/" + num(p, "pageNo") + ".png");
            o.addProperty("languageCode", str(lang, "code"));
            o.addProperty("pageNo", num(p, "pageNo"));
            o.addProperty("langNo", num(lang, "langNo"));
            o.addProperty("textContent", str(obj(p, "text"), str(lang, "code")));
            list.add(o);
        }
        return list;
    }

    // ---- audio platform ----

    Reply audio(Req r) {
        if (!signed(r)) {
            return Reply.fail(401, "the request is not signed with the video-slide key");
        }
        if (r.header("x-audiop-partner-key").isEmpty()) {
            return Reply.fail(403, "x-audiop-partner-key is required");
        }
        if (r.is("GET", "audiopapiapp", "play", "app", "audio", "*")) {
            JsonObject a = store.find("audios", "audioId", r.seg(4));
            if (a == null) {
                return Reply.fail(404, "no such audio");
            }
            JsonObject manifest = new JsonObject();
            manifest.addProperty("hlsManifestApiUrl", "{base}/files/audio/" + str(a, "audioId") + "/playlist.m3u8");
            manifest.addProperty("xtd", 0);
            JsonObject meta = new JsonObject();
            meta.addProperty("aid", str(a, "audioId"));
            meta.addProperty("sid", store.newToken());
            meta.addProperty("cc", str(a, "contentCode"));
            meta.addProperty("q", str(a, "quality"));
            meta.addProperty("du", num(a, "durationMs"));
            meta.addProperty("cdn", "{base}");
            JsonObject result = new JsonObject();
            result.add("hlsManifest", manifest);
            result.add("ail", meta);
            JsonObject o = new JsonObject();
            o.add("result", result);
            return Reply.json(200, o);
        }
        boolean playCount = r.is("POST", "audio", "pc");
        if (playCount || r.is("POST", "audiostat", "quality.html")) {
            JsonElement p = parse(r.param("p"));
            if (p == null || !p.isJsonObject()) {
                return Reply.fail(400, "form field p must hold a JSON object");
            }
            JsonObject log = new JsonObject();
            log.addProperty("kind", playCount ? "playCount" : "quality");
            log.add("p", p);
            log.addProperty("referer", r.header("Referer"));
            log.addProperty("forwardedFor", r.header("X-Forwarded-For"));
            log.addProperty("regYmdt", Store.now());
            store.insert("audioLogs", log);
            JsonObject a = store.find("audios", "audioId", str(p.getAsJsonObject(), "aid"));
            if (playCount && a != null) {
                a.addProperty("playCount", num(a, "playCount") + 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", "ok");
            o.addProperty("playCount", a == null ? 0 : num(a, "playCount"));
            return Reply.json(200, o);
        }
        return Reply.notFound();
    }

    private static JsonElement parse(String s) {
        try {
            return new com.google.gson.JsonParser().parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The video-slide and audio APIs take only requests signed the way HmacUtils.signUrl does:
     * the URL ends in ts (a time in ms) and hmac, the Base64 HmacSHA256 of the URL before them
     * followed by ts. The key is the system property mooc.videoslide.hmacKey, the one the app
     * signs with; while it is unset, unsigned requests are taken.
     */
    static boolean signed(Req r) {
        String key = System.getProperty("mooc.videoslide.hmacKey", "");
        if (key.isEmpty()) {
            return true;
        }
        String query = r.ex.getRequestURI().getRawQuery();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|&)ts=\\d+&hmac=[^&]+$").matcher(query == null ? "" : query);
        if (!m.find()) {
            return false;
        }
        String url = "http://" + r.header("Host") + r.ex.getRequestURI().getRawPath()
                + (m.start() == 0 ? "" : "?" + query.substring(0, m.start()));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal((url + r.q("ts")).getBytes(StandardCharsets.UTF_8));
            return java.security.MessageDigest.isEqual(expected, java.util.Base64.getDecoder().decode(r.q("hmac")));
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    // ---- dictionary ----

    Reply dictionary(Req r) {
        if (r.is("GET", "en", "ko", "video", "*")) {
            String query = r.seg(3).trim();
            JsonObject entry = store.find("dictionary", "query", query.toLowerCase(Locale.ROOT));
            JsonObject result = new JsonObject();
            result.addProperty("query", query);
            result.addProperty("moreDetailUrl", "{base}/dict/detail/" + Router.enc(query).replace("+", "%20"));
            JsonArray items = new JsonArray();
            if (entry != null) {
                JsonObject item = new JsonObject();
                JsonArray prons = new JsonArray();
                for (JsonElement e : arr(entry, "pronunciations")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("pronunceUrl", "{base}/files/pron/" + Router.enc(str(entry, "query")).replace("+", "%20") + ".wav");
                    prons.add(p);
                }
                item.addProperty("pronExist", prons.size() > 0);
                item.add("pronounceList", prons);
                JsonArray parts = new JsonArray();
                for (JsonElement e : arr(entry, "partsOfSpeech")) {
                    JsonArray meanings = new JsonArray();
                    for (JsonElement m : arr(e.getAsJsonObject(), "meanings")) {
                        JsonObject meaning = new JsonObject();
                        meaning.addProperty("desciption", m.getAsString());
                        meanings.add(meaning);
                    }
                    JsonObject part = new JsonObject();
                    part.addProperty("partOfSpeech", str(e.getAsJsonObject(), "partOfSpeech"));
                    part.add("meaningList", meanings);
                    parts.add(part);
                }
                item.add("partOfSpeechList", parts);
                items.add(item);
            }
            result.add("items", items);
            JsonObject o = new JsonObject();
            o.add("result", result);
            return Reply.json(200, o);
        }
        String query = r.is("GET", "detail", "*") ? r.seg(1) : r.is("GET", "search.nhn") ? r.q("query") : null;
        if (query == null) {
            return Reply.notFound();
        }
        JsonObject entry = store.find("dictionary", "query", query.trim().toLowerCase(Locale.ROOT));
        StringBuilder sb = new StringBuilder("<h1>").append(WebPages.esc(query)).append("</h1>");
        if (entry == null) {
            sb.append("<p>No entry.</p>");
        } else {
            for (JsonElement e : arr(entry, "pronunciations")) {
                sb.append("<p class=\"pron\">").append(WebPages.esc(str(e.getAsJsonObject(), "partOfSpeech"))).append(" ")
                        .append(WebPages.esc(str(e.getAsJsonObject(), "sign"))).append("</p>");
            }
            for (JsonElement e : arr(entry, "partsOfSpeech")) {
                sb.append("<h2>").append(WebPages.esc(str(e.getAsJsonObject(), "partOfSpeech"))).append("</h2><ol>");
                for (JsonElement m : arr(e.getAsJsonObject(), "meanings")) {
                    sb.append("<li>").append(WebPages.esc(m.getAsString())).append("</li>");
                }
                sb.append("</ol>");
            }
        }
        return Reply.html(entry == null ? 404 : 200, WebPages.page(query, sb.toString()));
    }

    // ---- log collectors ----

    /** ACE GET /m (video-slide and app statistics), SpLog GET /sp, crash reports POST anything: all kept. */
    Reply logs(String area, Req r) {
        JsonObject log = new JsonObject();
        log.addProperty("source", area);
        log.addProperty("path", String.join("/", r.segs));
        JsonObject params = new JsonObject();
        for (java.util.Map.Entry<String, String> e : r.query.entrySet()) {
            params.addProperty(e.getKey(), e.getValue());
        }
        log.add("params", params);
        log.addProperty("userAgent", r.header("User-Agent"));
        log.addProperty("regYmdt", Store.now());
        switch (area) {
            case "ace":
                if (!r.is("GET", "m") || r.q("sn").isEmpty() || r.q("t").isEmpty()) {
                    return Reply.fail(400, "ACE logs are GET /m with sn and t");
                }
                break;
            case "stats":
                if (!r.is("GET", "sp") || r.q("u").isEmpty()) {
                    return Reply.fail(400, "page logs are GET /sp with u");
                }
                log.addProperty("nnb", r.cookie("NNB") == null ? "" : r.cookie("NNB"));
                break;
            default:
                if (!"POST".equals(r.method) || r.body.length == 0) {
                    return Reply.fail(400, "crash reports are POSTed");
                }
                log.addProperty("contentType", r.contentType);
                log.addProperty("size", r.body.length);
                String text = new String(r.body, StandardCharsets.UTF_8);
                log.addProperty("text", text.substring(0, Math.min(4000, text.length())));
                break;
        }
        store.insert(area.equals("crash") ? "crashReports" : "statsEvents", log);
        return Reply.empty(204);
    }
}
