package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bradanex.android.common.data.UploadJson;

public class UploadTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signedUrlTakesTheFileAndServesItBack() throws Exception {
        UploadJson json = new UploadJson();
        json.parse(new JSONObject(Client.post("http://m3.api.example/oss/genSignedUrl", "{\"nameList\":[\"logo/c1.jpg\"]}")));
        assertEquals("200", json.code);
        String url = json.signeds.get(0);

        byte[] image = {1, 2, 3, 4};
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "image/jpeg");
        try (OutputStream os = put.getOutputStream()) {
            os.write(image);
        }
        assertEquals(200, put.getResponseCode());

        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertArrayEquals(image, get.getInputStream().readAllBytes());
    }
}
