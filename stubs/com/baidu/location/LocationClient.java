// Stand-in for Baidu location SDK's com.baidu.location.LocationClient (a device: no GPS here). start()
// reports one fix to the registered listeners on the main thread, taken from system properties:
// stub.location = "lat,lng" (default 31.2304,121.4737), stub.location.city, stub.location.district and
// stub.location.addr (defaults 上海市, 黄浦区, 上海市黄浦区). The fix does not change, so it is
// reported once per start() and not again every scan span.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * The option is kept but changes no fix, unlike Baidu's, where coordinate type and scan span
     * apply.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** The fix the system properties give. */
    static BDLocation currentFix() {
        String[] latLng = System.getProperty("stub.location", "31.2304,121.4737").split(",");
        double lat = Double.parseDouble(latLng[0].trim());
        double lng = Double.parseDouble(latLng[1].trim());
        Address address = new Address(System.getProperty("stub.location.city", "上海市"),
                System.getProperty("stub.location.district", "黄浦区"),
                System.getProperty("stub.location.addr", "上海市黄浦区"));
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, address);
    }
}
