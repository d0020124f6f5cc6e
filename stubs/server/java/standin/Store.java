/*
 * Stand-in server (not part of the app): the server's store. All data lives in named tables of
 * JSON rows, first read from the seed file (stubs/server/seed.json) and then changed by what the
 * app posts. Callers hold the store's lock (synchronized (store)) around every read and write.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final JsonObject root;
    /** Uploaded file bytes by attachment id; the attachment rows hold the rest. */
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject seed) {
        this.root = seed;
        resolveRelativeDates();
    }

    /** Reads the seed: an explicit file, else stubs/server/seed.json under the working directory, else seed.json on the class path. */
    static Store load(Path seedFile) throws IOException {
        if (seedFile == null) {
            Path local = Path.of("stubs", "server", "seed.json");
            if (Files.exists(local)) {
                seedFile = local;
            }
        }
        if (seedFile != null) {
            try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
                return new Store(new JsonParser().parse(r).getAsJsonObject());
            }
        }
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("no seed file: give its path, or run from the project root");
            }
            return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    // ---- tables ----

    /** The live rows of a table (created empty when missing). */
    synchronized JsonArray table(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A copy of a table's rows, for tests' own checks. */
    public synchronized List<JsonObject> rows(String name) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonElement e : table(name)) {
            copy.add(e.getAsJsonObject().deepCopy());
        }
        return copy;
    }

    /** A copy of the settings object. */
    public synchronized JsonObject settingsCopy() {
        return settings().deepCopy();
    }

    synchronized JsonObject settings() {
        if (!root.has("settings")) {
            root.add("settings", new JsonObject());
        }
        return root.getAsJsonObject("settings");
    }

    synchronized List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Rows whose field equals the value (compared as strings, so 5 matches "5"). */
    synchronized List<JsonObject> where(String name, String field, Object value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : all(name)) {
            if (value != null && String.valueOf(value).equals(str(row, field))) {
                list.add(row);
            }
        }
        return list;
    }

    synchronized JsonObject find(String name, String field, Object value) {
        List<JsonObject> list = where(name, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    synchronized JsonObject byId(String name, Object id) {
        return find(name, "id", id);
    }

    /** Adds a row with the next free id of its table and returns it. */
    synchronized JsonObject insert(String name, JsonObject row) {
        int max = 0;
        for (JsonObject r : all(name)) {
            max = Math.max(max, num(r, "id"));
        }
        row.addProperty("id", max + 1);
        table(name).add(row);
        return row;
    }

    synchronized boolean remove(String name, JsonObject row) {
        return table(name).remove(row);
    }

    synchronized void putFile(int attachmentId, byte[] bytes) {
        files.put(attachmentId, bytes);
    }

    synchronized byte[] file(int attachmentId) {
        return files.get(attachmentId);
    }

    synchronized String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- sessions ----

    /** Issues a session token for the user, as the sign-in service does on login. */
    public synchronized String openSession(int userId) {
        JsonObject s = new JsonObject();
        s.addProperty("token", newToken());
        s.addProperty("userId", userId);
        s.addProperty("created", now());
        insert("sessions", s);
        return str(s, "token");
    }

    /** The user of a session token, or null when the token is unknown. */
    public synchronized JsonObject sessionUser(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject s = find("sessions", "token", token);
        return s == null ? null : byId("users", num(s, "userId"));
    }

    synchronized boolean closeSession(String token) {
        JsonObject s = token == null ? null : find("sessions", "token", token);
        return s != null && remove("sessions", s);
    }

    // ---- field helpers (missing fields read as "", 0, false, empty) ----

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    static JsonArray arr(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) {
            return new JsonArray();
        }
        return o.getAsJsonArray(key);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) {
            return new JsonObject();
        }
        return o.getAsJsonObject(key);
    }

    static boolean contains(JsonArray a, Object value) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(new JsonPrimitive(s));
        }
        return a;
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    static Date parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(s);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * Seed rows may give dates as "+N" or "-N" days from now (for example "endYmdt": "+3" or "+0.5"), so a
     * seed keeps its open courses and upcoming deadlines whenever it is loaded.
     */
    private void resolveRelativeDates() {
        long day = 24L * 3600 * 1000;
        for (Map.Entry<String, JsonElement> t : root.entrySet()) {
            if (!t.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject row = e.getAsJsonObject();
                for (String key : new ArrayList<>(row.keySet())) {
                    String v = str(row, key);
                    if ((key.endsWith("Ymdt") || key.endsWith("Day")) && v.matches("[+-]\\d+(\\.\\d+)?")) {
                        row.addProperty(key, format(new Date(System.currentTimeMillis() + (long) (Double.parseDouble(v) * day))));
                    }
                }
            }
        }
    }
}
