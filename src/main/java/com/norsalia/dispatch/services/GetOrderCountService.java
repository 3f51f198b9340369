/*
 * Fetches the counts of orders waiting for the logged-in rider, once per start command, and
 * broadcasts them on EventBus. getData runs the request on an io thread and delivers on the main
 * thread. When the result code is "0" and a result is present, the three string counts are
 * converted to ints in an UpdateCountEvent. The CompositeDisposable holds at most the latest
 * request: each start clears the previous one, and onDestroy clears whatever is left.
 */
package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderCount;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.DecimalUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GetOrderCountService extends Service {
    /**
     * Cleared before each new request, so repeated start commands never leave an older response to
     * post a stale count.
     */
    private CompositeDisposable disposables=new CompositeDisposable();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getData();
        // Each start command, including a sticky restart, issues exactly one request; nothing here
        // polls.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void getData() {
        disposables.clear();
        // riderId is read from ContactUitls.USERKEY at call time, so a request made before login
        // sends whatever key is set then.
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("riderId", ContactUitls.USERKEY);
        Disposable d = Observable.create(new GeneralOnSubscribe<>("http://read.dispatch.example/read_interface/cmd/", "graporder",
                "waitGrapDeliveryCount", params, OrderCount.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean<OrderCount>>() {
                    @Override
                    public void accept(GeneralResultBean<OrderCount> resultBean) throws Exception {
                        if ("0".equals(resultBean.getResultcode()) && resultBean.getResult() != null) {
                            OrderCount result = resultBean.getResult();
                            UpdateCountEvent event = new UpdateCountEvent();
                            event.setGrabCount(DecimalUtil.stringToInt(result.getGrapCount()));
                            event.setDispatchCount(DecimalUtil.stringToInt(result.getDeliveryCount()));
                            event.setCount(DecimalUtil.stringToInt(result.getCount()));
                            EventBus.getDefault().post(event);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request posts no event; the error is consumed here so it does not
                    // reach RxJava's global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(d);

    }
}
