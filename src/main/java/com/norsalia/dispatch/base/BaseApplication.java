/*
 * The app's Application: keeps the application context for the classes whose getInstance() takes
 * no Context (LocationUtils), and logs the errors of requests that a list load cancelled in flight,
 * which RxJava can no longer deliver; any other such error goes to the thread's handler as before.
 */
package com.norsalia.dispatch.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (e instanceof UndeliverableException) {
                    Log.w("RxJava", "undeliverable", e.getCause());
                    return;
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
