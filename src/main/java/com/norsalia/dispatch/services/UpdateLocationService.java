/*
 * Uploads the latest shared location every 20 seconds while the service runs. The runnable uploads
 * ContactUitls.baseLocation, then reposts itself on the main-thread handler with an INTERVAL_TIME
 * delay, forming a loop. onStartCommand removes any pending run before posting, so repeated starts
 * keep a single loop, and onDestroy removes it to end the loop.
 */
package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateLocationService extends Service {

    /**
     * Delay in milliseconds between uploads: 20000 ms is 20 s.
     */
    private final int INTERVAL_TIME = 20000;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    private void uploadRiderLoc() {
        // With no location yet, nothing is sent this round, but the loop still reschedules.
        if (ContactUitls.baseLocation != null) {
            Map<String, String> params = new HashMap<>();
            params.put("coordinate", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
            OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "deliverystaff", "uploadRiderCoordinate",
                    params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("loc", "fail");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only the arrival of a response is reported; the status code is not
                            // checked, so non-2xx replies also log success and show the toast.
                            response.close();
                            Log.i("loc", "success");
                            // The toast needs the main thread, so it is posted from the OkHttp
                            // callback thread through the handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UpdateLocationService.this, params.get("coordinate"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Bound to the main looper because the service is created on the main thread; both the loop
     * and the toast run there.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            uploadRiderLoc();
            // The next run is scheduled as soon as the asynchronous upload has been started, so
            // intervals are measured from request start, not from response.
            handler.postDelayed(this, INTERVAL_TIME);
        }
    };
}
