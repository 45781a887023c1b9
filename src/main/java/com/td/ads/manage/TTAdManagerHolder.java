/*
 * Keeps one process-wide TTAdManager in a static field. init must run before get, which returns
 * null until then, and any later init call is ignored.
 */
package com.td.ads.manage;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once for the application and hands out its manager.
 */
public class TTAdManagerHolder {
    private static TTAdManager sAdManager;

    public static void init(Context context) {
        if (sAdManager == null) {
            sAdManager = TTAdSdk.init(context);
        }
    }

    public static TTAdManager get() {
        return sAdManager;
    }
}
