package server;

import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reply bodies. The xUtils path reads {code, message, ...} (the server wraps it as
 * {"data": AES(body)} when the request came encrypted); the OkGo path reads
 * {resultCode, resultMessage, data}. A handler may also return a {@link Raw} for bytes.
 */
public final class Reply {
    private Reply() {
    }

    /** {code:"200", message:"成功"} for the xUtils path. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", "成功");
        return o;
    }

    /** ok() with one more field. */
    public static JsonObject ok(String field, JsonElement value) {
        JsonObject o = ok();
        o.add(field, value);
        return o;
    }

    /** A refusal the app shows: {code:"201", message}. */
    public static JsonObject fail(String message) {
        return fail("201", message);
    }

    public static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** {resultCode:"200", resultMessage, data} for the OkGo path. */
    public static JsonObject result(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "200");
        o.addProperty("resultMessage", "成功");
        o.add("data", data);
        return o;
    }

    public static JsonObject resultFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "201");
        o.addProperty("resultMessage", message);
        o.add("data", null);
        return o;
    }

    /** {list, countSize, countPage, curPage, pageSize} for one page of records. */
    public static JsonObject page(List<JsonObject> all, int curPage, int pageSize) {
        JsonObject o = new JsonObject();
        JsonArray list = Store.array(Store.page(all, curPage, pageSize));
        o.add("list", list);
        o.addProperty("countSize", all.size());
        o.addProperty("countPage", Store.pages(all.size(), pageSize));
        o.addProperty("curPage", curPage);
        o.addProperty("pageSize", pageSize);
        return o;
    }

    /** Bytes with a content type and status, sent as they are. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw text(int status, String text) {
            return new Raw(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
