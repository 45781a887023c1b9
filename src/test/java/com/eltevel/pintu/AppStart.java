/*
 * Walks the app's path as a user would: the launcher is created, its permission request is
 * answered as granted, and the game screen is built from the launcher's intent. A video is then
 * shown and a banner is asked for. After every step, run drains the main looper, where the stub ad
 * SDK posts its answers, and prints the toasts that appeared. toastsPrinted remembers how many
 * were already printed, so each toast is printed once.
 */
package com.eltevel.pintu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.td.ads.manage.Video_AD;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app in Robolectric as Android and the player would, and prints each
 * activity opened and each toast shown. Run by name (see README); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private int toastsPrinted;

    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(JudgeInternActivity.class).setup().get();
        System.out.println("opened " + launcher.getClass().getName());
        PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, which is PERMISSION_GRANTED for each entry, matching the grant
        // just made in the shadow.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        System.out.println("opened " + game.getClass().getName());
        run();
        Video_AD.showvido();
        run();
        Video_AD.onShowRewardVideo();
        run();
    }

    private void run() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            // Reads each toast's own text from its shadow's text field by reflection, not only the
            // latest toast's.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsPrinted)), "text");
            System.out.println("toast " + text);
        }
    }
}
