// Stand-in for the ad SDK, which no registry serves: only the members this project calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { GAME_GIFT_BONUS }
}
