package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.slidingmenu.lib.SlidingMenu;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okGoSendsParamsAndAnswersOnMainThreadThenFromCache() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            byte[] b = ("q=" + ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            final List<String> events = new ArrayList<>();
            StringCallback cb = new StringCallback() {
                @Override public void onBefore(BaseRequest request) { events.add("before"); }
                @Override public void onSuccess(String s, Call call, Response response) {
                    assertTrue(Looper.myLooper() == Looper.getMainLooper());
                    events.add("success:" + s + (response == null ? ":cache" : ""));
                }
                @Override public void onError(Call call, Response response, Exception e) { events.add("error"); }
                @Override public void onAfter(String s, Exception e) { events.add("after"); }
            };
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            OkGo.get(url).tag(this).params("request", "{\"a\":1}", new boolean[0]).execute(cb);
            waitFor(() -> events.contains("after"));
            assertEquals(Arrays.asList("before", "success:q=request={\"a\":1}", "after"), events);
            events.clear();
            OkGo.get(url).tag(this).params("request", "{\"a\":1}").execute(cb);
            waitFor(() -> events.contains("after"));
            assertEquals(Arrays.asList("before", "success:q=request={\"a\":1}:cache",
                    "success:q=request={\"a\":1}", "after"), events);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pickerReportsChosenIndexes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsPickerView<String> p = new OptionsPickerView<>(a);
        ArrayList<String> one = new ArrayList<>(Arrays.asList("A", "B"));
        ArrayList<ArrayList<String>> two = new ArrayList<>();
        two.add(new ArrayList<>(Arrays.asList("a1")));
        two.add(new ArrayList<>(Arrays.asList("b1", "b2", "b3")));
        p.setTitle("t");
        p.setPicker(one, two, true);
        p.show();
        p.setCyclic(false, true, true);
        p.setSelectOptions(1, 2, 1);
        final int[] got = new int[3];
        final boolean[] dismissed = new boolean[1];
        p.setOnoptionsSelectListener((o1, o2, o3) -> { got[0] = o1; got[1] = o2; got[2] = o3; });
        p.setOnDismissListener(o -> { dismissed[0] = true; p.dismiss(); });
        Dialog d = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collect(d.getWindow().getDecorView(), buttons);
        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got[0]);
        assertEquals(2, got[1]);
        assertTrue(dismissed[0]);
        assertFalse(p.isShowing());
    }

    private static void collect(View v, List<Button> out) {
        if (v instanceof Button) out.add((Button) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void qrCodeDecodesBack() throws Exception {
        Bitmap bmp = QRCodeEncoder.createQRCode("http://x.example/a?b=1", 300);
        Bitmap withLogo = QRCodeEncoder.createQRCode("http://x.example/a?b=1", 300,
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        for (Bitmap b : new Bitmap[] { bmp, withLogo }) {
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
            assertEquals("http://x.example/a?b=1", text);
        }
    }

    @Test
    public void slidingMenuTogglesAndHoldsMenuInActivity() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(a);
        a.setContentView(content);
        SlidingMenu menu = new SlidingMenu(a);
        menu.attachToActivity(a, SlidingMenu.SLIDING_CONTENT);
        final int[] opened = new int[1];
        menu.setOnOpeningListener(() -> opened[0]++);
        assertFalse(menu.isMenuShowing());
        menu.toggle();
        assertTrue(menu.isMenuShowing());
        assertEquals(1, opened[0]);
        menu.toggle();
        assertFalse(menu.isMenuShowing());
        assertNotNull(content.getParent());
    }

    @Test
    public void payTaskAnswersUnpaid() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new PayTask(a).pay("order", true).startsWith("resultStatus={6001}"));
    }

    @Test
    public void locationComesFromProperty() {
        System.setProperty("stub.location", "30.5,114.3");
        try {
            LocationClient c = new LocationClient(Robolectric.buildActivity(Activity.class).setup().get());
            final BDLocation[] got = new BDLocation[1];
            c.registerLocationListener(l -> got[0] = l);
            c.start();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(30.5, got[0].getLatitude(), 1e-9);
            assertEquals(114.3, got[0].getLongitude(), 1e-9);
            assertEquals("黄浦区", got[0].getAddress().district);
        } finally {
            System.clearProperty("stub.location");
        }
    }

    @Test
    public void gridPasswordReportsDigits() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GridPasswordView v = new GridPasswordView(a);
        final List<String> got = new ArrayList<>();
        v.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override public void onTextChanged(String psw) { }
            @Override public void onInputFinish(String psw) { got.add(psw); }
        });
        v.setText("123456");
        assertEquals(Arrays.asList("123456"), got);
    }
}
