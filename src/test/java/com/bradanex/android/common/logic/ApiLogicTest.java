/*
 * Drives ApiLogic.request through an anonymous subclass whose handleData reports the parsed JSON
 * with what = 0. Failures arrive as what = -1, so each test reads the first Message the callback
 * recorded.
 */
package com.bradanex.android.common.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiLogic's reply handling, through XUtilsManager and the stand-in server: code 200 or 1, another code, no JSON. */
@RunWith(RobolectricTestRunner.class)
public class ApiLogicTest {

    /**
     * startServer reuses a server that is already running, so every test class in the run shares
     * one.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * The URL and parameter string come straight from the caller and bypass any real parameter
     * building, so each test picks its endpoint and body.
     */
    private static List<Message> call(final String url, final String params) throws Exception {
        final List<Message> answers = new ArrayList<>();
        new ApiLogic() {
            @Override
            public String buildParams(String[] inputParam) {
                return params;
            }

            @Override
            public void handleData(JSONObject data, Handler.Callback callback) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = data;
                callback.handleMessage(msg);
            }

            @Override
            public String getUrl() {
                return url;
            }
        }.request(RuntimeEnvironment.getApplication(), new String[0], msg -> {
            // Records a copy so its what and obj are kept even if the delivered Message is reused
            // afterwards.
            Message copy = new Message();
            copy.copyFrom(msg);
            answers.add(copy);
            return true;
        });
        // Runs the main looper for up to ten seconds. If no answer arrives the list stays empty,
        // and get(0) in the test fails with an exception.
        AppHost.waitFor(() -> !answers.isEmpty(), 10000);
        return answers;
    }

    @Test
    public void successfulCodeGoesToHandleData() throws Exception {
        List<Message> answers = call("http://api.example/usr/version/check", "{\"type\":\"1\"}");
        assertEquals(0, answers.get(0).what);
        assertEquals("200", ((JSONObject) answers.get(0).obj).getString("code"));
    }

    @Test
    public void otherCodesAndBodiesThatAreNotJsonFail() throws Exception {
        // A login with a wrong code gets a code other than 200 or 1, so the failure path gives
        // what = -1 with a non-empty String message.
        List<Message> refused = call("http://m3.api.example/usr/login/add", "{\"celphone\":\"13900000000\",\"smscode\":\"000000\"}");
        assertEquals(-1, refused.get(0).what);
        assertTrue(((String) refused.get(0).obj).length() > 0);

        // An HTML page is not JSON, so it too must end on the failure path.
        List<Message> notJson = call("http://m3.service.example/H5/page.html", "{}");
        assertEquals(-1, notJson.get(0).what);
    }
}
