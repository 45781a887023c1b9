/*
 * Runs once when the process starts: stores the application instance in a static field for
 * getInstance and initializes the ad manager holder with it.
 */
package com.eltevel.pintu;

import android.app.Application;

import com.td.ads.manage.TTAdManagerHolder;

public class AptApplication extends Application {
    private static AptApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp=this;
        TTAdManagerHolder.init(this);

    }

    public static AptApplication getInstance() {
        return mApp;
    }
}
