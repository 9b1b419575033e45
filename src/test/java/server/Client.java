package server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.bradanex.android.common.util.AesCrypto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Sends requests the way the app does, through the JVM's HTTP proxy setting. */
final class Client {
    private Client() {
    }

    /** The xUtils path: form field parameter = AesCrypto(values); returns AesCrypto.decrypt of the reply's data. */
    static String post(String url, String values) throws Exception {
        String form = "parameter=" + URLEncoder.encode(AesCrypto.getInstance().encrypt(values), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        c.setRequestProperty("eqcversion", "1.0");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(read(c)).getAsJsonObject();
        return AesCrypto.getInstance().decrypt(reply.get("data").getAsString());
    }

    static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
