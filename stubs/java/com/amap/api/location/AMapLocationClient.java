/*
 * Stand-in for AMap location SDK's AMapLocationClient (not used from the SDK here: the real one
 * needs a key and outside network). Fixes come from the platform LocationManager: the last known
 * locations of the providers the mode names (GPS and/or network, when enabled) and the updates
 * requested from them on the main looper. Results reach the listener on the main thread.
 * Once mode delivers one result and stops: the newest last known fix at once, else the first
 * update, else after 30 s a failure. Interval mode delivers the newest fix right away and then
 * every interval until stopLocation. When there is no fix, no enabled provider or no location
 * permission, the result is an AMapLocation with error code 12 and an error text.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private static final int ERROR_NO_FIX = 12;
    private static final long ONCE_TIMEOUT = 30000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    /**
     * Newest fix from the requested updates since startLocation.
     */
    private Location latest;
    /**
     * Why no fix can come (no provider, no permission); null when updates were requested.
     */
    private String problem;
    private Runnable pending;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
            if (option.onceLocation) {
                stopLocation();
                deliver(location, null);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            deliver(newest(), problem != null ? problem : "暂未获得位置");
            handler.postDelayed(this, option.interval);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            Location fix = newest();
            stopLocation();
            deliver(fix, "定位超时，未获得位置");
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts over: an earlier start is stopped first.
     */
    public void startLocation() {
        stopLocation();
        latest = null;
        problem = null;
        List<String> providers = providers();
        if (providers.isEmpty()) {
            problem = "定位服务已关闭，没有可用的定位来源";
        }
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, option.onceLocation ? 0 : option.interval, 0,
                        platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            problem = "缺少定位权限";
        }
        if (!option.onceLocation) {
            handler.post(tick);
            return;
        }
        final Location fix = problem == null ? lastKnown() : null;
        if (fix == null && problem == null) {
            handler.postDelayed(timeout, ONCE_TIMEOUT);
            return;
        }
        final String error = problem;
        stopLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                deliver(fix, error);
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(timeout);
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        locationManager.removeUpdates(platformListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The enabled providers among those the mode names.
     */
    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> all = locationManager.getAllProviders();
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (all.contains(provider) && locationManager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private Location lastKnown() {
        Location best = null;
        try {
            for (String provider : providers()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private Location newest() {
        Location known = lastKnown();
        if (latest == null || (known != null && known.getTime() > latest.getTime())) {
            return known;
        }
        return latest;
    }

    /**
     * A fix becomes a good AMapLocation (with its address when asked); no fix becomes a failure
     * carrying the error text.
     */
    private void deliver(Location fix, String error) {
        AMapLocation result;
        if (fix != null) {
            result = new AMapLocation(fix);
            if (option.needAddress) {
                fillAddress(result);
            }
        } else {
            result = new AMapLocation("lbs");
            result.setErrorCode(ERROR_NO_FIX);
            result.setErrorInfo(error);
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                if (address.getAddressLine(0) != null) {
                    location.setAddress(address.getAddressLine(0));
                }
                if (address.getFeatureName() != null) {
                    location.setPoiName(address.getFeatureName());
                }
            }
        } catch (IOException e) {
            // The address stays empty; the fix itself is still good.
        }
    }
}
