/*
 * AMap location wrapper on the application context. onceLocate gets one fix with a client of its
 * own, which is released after the fix; intervalLocate keeps one client reporting every 20 s until
 * stopLocation.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.base.BaseApplication;

public class LocationUtils {
    /**
     * 20000 ms, so the repeating client reports every 20 s.
     */
    private static final long INTERVAL_TIME = 20000;
    private static LocationUtils instance;
    private Context context;
    private AMapLocationClient intervalClient;

    private LocationUtils() {
        // Uses the application context, so the singleton does not hold on to an activity.
        context = BaseApplication.getContext();
    }

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * Each call builds its own one-shot client, so overlapping calls share no state.
     */
    public void onceLocate(final AMapLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is destroyed before the caller is told, so the listener cannot reuse
                // it.
                client.onDestroy();
                listener.onLocationChanged(aMapLocation);
            }
        });
        client.startLocation();
    }

    public void intervalLocate(AMapLocationListener listener) {
        // The client is reused across calls: a second intervalLocate sets a new option and
        // listener on the same client instead of creating another.
        if (intervalClient == null) {
            intervalClient = new AMapLocationClient(context);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(false);
        option.setInterval(INTERVAL_TIME);
        intervalClient.setLocationOption(option);
        intervalClient.setLocationListener(listener);
        intervalClient.startLocation();
    }

    public void stopLocation() {
        if (intervalClient != null) {
            // Stops updates but keeps the client, so a later intervalLocate restarts the same
            // instance.
            intervalClient.stopLocation();
        }
    }
}
