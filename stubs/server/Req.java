package server;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One request as the stand-in server sees it. The app's two ways of sending values are read into
 * {@link #json}: the xUtils path's form field "parameter" (AES, see {@link Crypto}) and the OkGo
 * path's "request" (plain JSON); any other query or form fields are copied in as strings.
 */
public final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    public final byte[] body;
    /** The request's values. */
    public final JsonObject json;
    /** True when the values came AES-encrypted in "parameter": the reply is encrypted the same way. */
    public final boolean encrypted;
    final Store store;

    Req(String method, URI uri, String hostHeader, Map<String, List<String>> headers, byte[] body, Store store) {
        this.method = method;
        this.store = store;
        String h = uri.getHost() != null ? uri.getHost() : hostHeader;
        if (h != null && h.contains(":")) {
            h = h.substring(0, h.indexOf(':'));
        }
        this.host = h == null ? "" : h.toLowerCase();
        this.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : decode(uri.getRawPath());
        this.headers = headers;
        this.body = body;
        parseForm(uri.getRawQuery());
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            parseForm(text);
        }
        JsonObject values = null;
        boolean enc = false;
        if (params.containsKey("parameter")) {
            String plain = Crypto.decrypt(params.get("parameter"));
            values = object(plain);
            enc = true;
        } else if (params.containsKey("request")) {
            values = object(params.get("request"));
        } else if (text.trim().startsWith("{") && (type == null || !type.startsWith("image"))) {
            values = object(text);
        }
        if (values == null) {
            values = new JsonObject();
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("parameter") && !e.getKey().equals("request") && !values.has(e.getKey())) {
                values.addProperty(e.getKey(), e.getValue());
            }
        }
        this.json = values;
        this.encrypted = enc;
    }

    private static JsonObject object(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public String header(String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The value as text ("" when absent or null); numbers and booleans as written. */
    public String str(String name) {
        return Store.str(json, name);
    }

    /** The first of the names that has a non-empty value, or "". */
    public String first(String... names) {
        for (String n : names) {
            String v = str(n);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public int integer(String name, int fallback) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** curPage (or page/pageNum/page_no), 1-based. */
    public int curPage() {
        String v = first("curPage", "cur_page", "page", "pageNum", "page_no", "pageNo");
        try {
            return Math.max(1, Integer.parseInt(v.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** pageSize (or page_size/size/rows), the fallback when absent. */
    public int pageSize(int fallback) {
        String v = first("pageSize", "page_size", "size", "rows");
        try {
            int n = Integer.parseInt(v.trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in user the request's key names (usr_key, user_key or usrKey), or null. */
    public JsonObject user() {
        String key = first("usr_key", "user_key", "usrKey", "userKey");
        return key.isEmpty() ? null : store.find("users", "usr_key", key);
    }

    /** The request's user key as sent ("" when none). */
    public String userKey() {
        return first("usr_key", "user_key", "usrKey", "userKey");
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + json;
    }
}
