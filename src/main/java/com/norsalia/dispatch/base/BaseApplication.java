/*
 * The app's Application: keeps the application context for the classes whose getInstance() takes
 * no Context (LocationUtils).
 */
package com.norsalia.dispatch.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
