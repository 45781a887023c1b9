// Stand-in for the ad SDK, which no registry serves: only the members this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /** Starts the SDK for the application and returns its manager. */
    public static TTAdManager init(Context context) {
        return new TTAdManager();
    }
}
