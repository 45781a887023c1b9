/*
 * Robolectric tests of the launcher's permission flow, the game screen's ad setup and the Video_AD
 * calls, all running on the stub ad SDK. That SDK posts its answers to the main looper, so each
 * test idles the looper before it checks results. startGame grants every permission and follows
 * the launcher's intent into AppActivity, which gives most tests a screen with a preloaded video
 * ad.
 */
package com.eltevel.pintu;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.td.ads.manage.TTAdManagerHolder;
import com.td.ads.manage.Video_AD;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The launcher checks these three permissions; when all are granted it goes straight to the
     * game without asking.
     */
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Video_AD keeps its video ad, banner container and downloading flag in static fields, so each
     * test starts from none rather than from what an earlier test left.
     */
    @Before
    public void resetAds() {
        Video_AD.mttFullVideoAd = null;
        Video_AD.mBannerContainer = null;
        Video_AD.mHasShowDownloadActive = false;
    }

    /**
     * Runs every task posted to the main looper, which is where the stub SDK delivers loads, shows
     * and errors.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JudgeInternActivity launch() {
        JudgeInternActivity launcher = Robolectric.buildActivity(JudgeInternActivity.class).setup().get();
        idle();
        return launcher;
    }

    private void assertOpened(Class<?> activity) {
        // getNextStartedActivity consumes the oldest started intent, so each call checks the next
        // activity opened.
        assertEquals(activity.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The launcher with all permissions granted, followed into the game screen. */
    private AppActivity startGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        launch();
        Intent game = shadowOf(app).getNextStartedActivity();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, game).setup().get();
        // Lets the video load that ad setup started in onCreate deliver its load and cached
        // answers.
        idle();
        return activity;
    }

    @Test
    public void appStartKeepsInstanceAndStartsAdSdk() {
        // The application's start must already have run TTAdManagerHolder.init, since get gives
        // null before that.
        assertTrue(app instanceof AptApplication);
        assertSame(app, AptApplication.getInstance());
        assertNotNull(TTAdManagerHolder.get());
    }

    @Test
    public void launcherWithAllPermissionsOpensGameAndFinishes() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        JudgeInternActivity launcher = launch();
        assertOpened(AppActivity.class);
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void launcherAsksForExactlyTheMissingPermission() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_WIFI_STATE);
        JudgeInternActivity launcher = launch();
        PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // Only the one missing permission is requested, under request code 100, and the launcher
        // stays open to wait for the answer.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void permissionAnswerDeniedOpensSettingsGrantedOpensGame() {
        JudgeInternActivity launcher = launch();
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so the single denial leads to a
        // long toast and to the app details settings page for this package.
        launcher.onRequestPermissionsResult(100, PERMISSIONS, new int[] {0, -1, 0});
        idle();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.eltevel.pintu", settings.getDataString());

        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[3] is all granted, and the shadow grants them too, so this answer goes on to the
        // game.
        launcher.onRequestPermissionsResult(100, PERMISSIONS, new int[3]);
        idle();
        assertOpened(AppActivity.class);
    }

    @Test
    public void returnFromSettingsWithPermissionsGrantedOpensGame() {
        ActivityController<JudgeInternActivity> launcher = Robolectric.buildActivity(JudgeInternActivity.class).setup();
        // After everything is denied, the launcher is stopped, permissions are granted, and on
        // restart and resume it must check again and open the game.
        launcher.get().onRequestPermissionsResult(100, PERMISSIONS, new int[] {-1, -1, -1});
        launcher.pause().stop();
        shadowOf(app).grantPermissions(PERMISSIONS);
        launcher.restart().start().resume();
        idle();
        assertOpened(AppActivity.class);
    }

    @Test
    public void gameScreenSetsUpAdsAndPreloadsVideo() {
        AppActivity game = startGame();
        // onCreate must publish the instance before the video preload whose answers arrived during
        // startGame's idle.
        assertSame(game, AppActivity.activity);
        assertNotNull(Video_AD.mttFullVideoAd);
        assertTrue(ShadowToast.showedToast("FullVideoAd loaded"));
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void showvidoShowsReadyAdOnceThenReloads() {
        startGame();
        TTFullScreenVideoAd shown = Video_AD.mttFullVideoAd;
        // showvido clears the ready ad at once, before any posted answer runs. The stub then plays
        // show and close, and a fresh, different ad is loaded.
        Video_AD.showvido();
        assertNull(Video_AD.mttFullVideoAd);
        idle();
        assertTrue(ShadowToast.showedToast("FullVideoAd show"));
        assertTrue(ShadowToast.showedToast("FullVideoAd close"));
        assertNotNull(Video_AD.mttFullVideoAd);
        assertNotSame(shown, Video_AD.mttFullVideoAd);
    }

    @Test
    public void showvidoWithoutAdOnlyStartsLoad() {
        startGame();
        Video_AD.mttFullVideoAd = null;
        // With the earlier toasts cleared, the checks see only this call: with no ad ready,
        // showvido only loads, so the last toast is the cached answer and nothing is shown.
        ShadowToast.reset();
        Video_AD.showvido();
        idle();
        assertEquals("FullVideoAd video cached", ShadowToast.getTextOfLatestToast());
        assertNotNull(Video_AD.mttFullVideoAd);
        assertFalse(ShadowToast.showedToast("FullVideoAd show"));
    }

    @Test
    public void failedVideoLoadToastsMessageAndLeavesNoAd() {
        startGame();
        Video_AD.mttFullVideoAd = null;
        // An empty code id makes the stub answer with an error, whose message is toasted and which
        // leaves no ad.
        Video_AD.loadvidio("", 2);
        idle();
        assertEquals("code id is empty", ShadowToast.getTextOfLatestToast());
        assertNull(Video_AD.mttFullVideoAd);
    }

    @Test
    public void bannerContainerAddedOnceWithOneBannerUntilDisliked() {
        AppActivity game = startGame();
        // Two calls still add the container to the content view once and keep a single banner in
        // it, 600 pixels wide.
        Video_AD.onShowRewardVideo();
        idle();
        Video_AD.onShowRewardVideo();
        idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertSame(Video_AD.mBannerContainer, content.getChildAt(0));
        assertEquals(600, Video_AD.mBannerContainer.getLayoutParams().width);
        assertEquals(1, Video_AD.mBannerContainer.getChildCount());
        assertTrue(ShadowToast.showedToast("广告展示"));

        // In the stub a long press stands for a dislike choice, after which the banner is gone
        // from the container.
        Video_AD.mBannerContainer.getChildAt(0).performLongClick();
        assertEquals(0, Video_AD.mBannerContainer.getChildCount());
    }

    @Test
    public void downloadingToastShowsOnce() {
        startGame();
        Video_AD.onShowRewardVideo();
        idle();
        View banner = Video_AD.mBannerContainer.getChildAt(0);
        // Each stub click reports a click, then download active, then download finished. The
        // downloading toast is expected only on the first click.
        banner.performClick();
        assertTrue(ShadowToast.showedToast("下载中，点击图片暂停"));
        int toasts = ShadowToast.shownToastCount();
        banner.performClick();
        // Only the click and the finished download toast again.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("点击图片安装", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void screenSizeIsDisplayPixels() {
        // w400dp-h700dp at xhdpi, which is 2 pixels per dp, gives 400 times 2 = 800 and 700 times
        // 2 = 1400, so the sizes are in pixels, not dp.
        startGame();
        assertEquals(800, Video_AD.getScreenWidth());
        assertEquals(1400, Video_AD.getScreenHeight());
    }
}
