package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The stand-in backend's records, in memory. Collections of JSON records by name, seeded from
 * seed.json (every top-level array is a collection, every other top-level value a setting), plus
 * stored files, SMS codes and paid orders. All handlers run one at a time (the server holds this
 * object's lock around each), so they may read and change records freely.
 */
public final class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, JsonElement> settings = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Random random = new Random();
    private int counter = 1000;

    // ---- seed

    /** Loads seed.json: -Dstubserver.seed=FILE, else the class path's server/seed.json, else stubs/server/seed.json found upward from the working directory or the class location. */
    public synchronized void loadSeed() {
        String text = readSeed();
        if (text == null) {
            System.err.println("[stub-server] seed.json not found: starting with no records");
            return;
        }
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().equals("files") && e.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    files.put(f.getKey(), placeholderImage(f.getValue().getAsString()));
                }
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> list = list(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        list.add(item.getAsJsonObject());
                    }
                }
            } else {
                settings.put(e.getKey(), e.getValue());
            }
        }
    }

    private static String readSeed() {
        try {
            String prop = System.getProperty("stubserver.seed");
            if (prop != null) {
                return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = Store.class.getResourceAsStream("/server/seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[4096];
                    int n;
                    while ((n = r.read(buf)) > 0) {
                        sb.append(buf, 0, n);
                    }
                    return sb.toString();
                }
            }
            List<File> starts = new ArrayList<>();
            starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
            URL loc = Store.class.getProtectionDomain().getCodeSource() == null ? null
                    : Store.class.getProtectionDomain().getCodeSource().getLocation();
            if (loc != null && "file".equals(loc.getProtocol())) {
                starts.add(new File(loc.toURI()).getAbsoluteFile());
            }
            for (File dir : starts) {
                for (File d = dir; d != null; d = d.getParentFile()) {
                    File f = new File(d, "stubs/server/seed.json");
                    if (f.isFile()) {
                        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A small solid PNG in the colour given as "#rrggbb" (placeholder art for seeded image paths). */
    static byte[] placeholderImage(String colour) {
        try {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Color c = Color.decode(colour);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // ---- records

    /** The live list of a collection (made empty when new). */
    public synchronized List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A seed setting (a top-level non-array value of seed.json), or null. */
    public synchronized JsonElement setting(String name) {
        return settings.get(name);
    }

    /** The first record whose field equals the value, or null. */
    public synchronized JsonObject find(String coll, String field, String value) {
        for (JsonObject o : list(coll)) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** All records whose field equals the value, in stored order. */
    public synchronized List<JsonObject> filter(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(coll)) {
            if (str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Stores a record, giving it a new key in keyField when it has none; returns it. */
    public synchronized JsonObject add(String coll, String keyField, JsonObject record) {
        if (keyField != null && str(record, keyField).isEmpty()) {
            record.addProperty(keyField, newKey(keyField));
        }
        list(coll).add(record);
        return record;
    }

    /** Updates the record with the same keyField value (copying the given fields over it), or adds a new one. */
    public synchronized JsonObject addOrUpdate(String coll, String keyField, JsonObject values) {
        String key = str(values, keyField);
        JsonObject old = key.isEmpty() ? null : find(coll, keyField, key);
        if (old == null) {
            return add(coll, keyField, values);
        }
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            old.add(e.getKey(), e.getValue());
        }
        return old;
    }

    /** Removes the records whose field equals the value; returns how many. */
    public synchronized int remove(String coll, String field, String value) {
        int n = 0;
        for (Iterator<JsonObject> it = list(coll).iterator(); it.hasNext(); ) {
            if (str(it.next(), field).equals(value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A new unique key, e.g. "usr_key" gives "usr_key_1001". */
    public synchronized String newKey(String prefix) {
        return prefix + "_" + (++counter);
    }

    /** The seeded/stored company with this key (field "corp_key"), or null. */
    public JsonObject company(String corpKey) {
        return find("companies", "corp_key", corpKey);
    }

    /** Notes that a device (uuid) looked at a company; /app/api/corp/searchHistory lists these. */
    public synchronized void noteViewed(String uuid, String corpKey) {
        if (uuid == null || uuid.isEmpty() || corpKey == null || corpKey.isEmpty()) {
            return;
        }
        for (Iterator<JsonObject> it = list("viewHistory").iterator(); it.hasNext(); ) {
            JsonObject o = it.next();
            if (str(o, "uuid").equals(uuid) && str(o, "corp_key").equals(corpKey)) {
                it.remove();
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("uuid", uuid);
        v.addProperty("corp_key", corpKey);
        v.addProperty("time", now());
        list("viewHistory").add(0, v);
    }

    // ---- files (uploads and seeded images), keyed by URL path

    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- SMS codes

    /** Makes a new 6-digit code for the phone, logs it and keeps it. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one sent to the phone. With consume, a match is used up. */
    public synchronized boolean checkSmsCode(String phone, String code, boolean consume) {
        String sent = smsCodes.get(phone);
        boolean ok = sent != null && sent.equals(code);
        if (ok && consume) {
            smsCodes.remove(phone);
        }
        return ok;
    }

    // ---- payment: every order is unpaid until a test's own call marks it (or the wallet balance, which only such
    // calls fill, pays it: /usr/pay/account)

    public synchronized void markPaid(String orderNo) {
        paid.add(orderNo);
    }

    public synchronized boolean isPaid(String orderNo) {
        return orderNo != null && paid.contains(orderNo);
    }

    // ---- helpers for endpoints

    /** A field as text: "" when absent or null; numbers and booleans as written; objects/arrays as JSON. */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** True when every word of the text occurs in one of the fields (all string fields when none are named). */
    public static boolean matches(JsonObject o, String text, String... fields) {
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        StringBuilder hay = new StringBuilder();
        if (fields.length == 0) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    hay.append(e.getValue().getAsString()).append('\n');
                }
            }
        } else {
            for (String f : fields) {
                hay.append(str(o, f)).append('\n');
            }
        }
        String h = hay.toString().toLowerCase(Locale.ROOT);
        for (String w : text.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!h.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** The records of one 1-based page. */
    public static <T> List<T> page(List<T> all, int curPage, int pageSize) {
        int from = Math.max(0, (curPage - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Number of pages for a count. */
    public static int pages(int count, int pageSize) {
        return pageSize <= 0 ? 0 : (count + pageSize - 1) / pageSize;
    }

    /** A JSON array of deep copies of the records. */
    public static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) {
            a.add(o.deepCopy());
        }
        return a;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
