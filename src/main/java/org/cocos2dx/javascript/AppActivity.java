/*
 * Publishes each created screen through a static field, then starts ad setup. Every new instance
 * replaces the field's value, and nothing here ever clears it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.td.ads.manage.Video_AD;

/**
 * The game screen. The engine and its script are not part of this project; this activity only
 * makes itself the static instance that Video_AD uses and sets the ads up.
 */
public class AppActivity extends Activity {
    public static AppActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Video_AD.init();
    }
}
