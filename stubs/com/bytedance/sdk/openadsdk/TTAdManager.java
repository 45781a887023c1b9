// Stand-in for the ad SDK, which no registry serves: only the members this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Asks for nothing: the app's launcher asks for the permissions. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
