/*
 * Gates entry into the game screen behind three runtime permissions: phone state, external storage
 * writing and Wi-Fi state. On API 23 and later onCreate collects the ungranted ones and asks for
 * all of them in a single request. Below 23, or when none are missing, it goes straight on. The
 * result callback and onRestart both recheck the live grant state and call showActivity, which
 * launches AppActivity and finishes this screen through the static activity reference set in
 * onCreate.
 */
package com.eltevel.pintu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * 这是一个实现运行时权限动态获取的Activity
 *
 */
public class JudgeInternActivity extends Activity {
    /**
     * Filled only by checkAndRequestPermission, once per instance; its size decides between
     * requesting and entering, and it is copied into the array sent with the request.
     */
    List<String> lackedPermission = new ArrayList<String>(); // 缺少的权限

	/**
	 * Static so that the static showActivity can start AppActivity from this screen and finish it;
	 * it holds the most recently created instance.
	 */
	public static JudgeInternActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        //较高系统版本上先动态申请广告SDK所需的权限，再进入应用
        if(Build.VERSION.SDK_INT>=23){
            checkAndRequestPermission();
        }else{
            showActivity();
        }
    }

    @TargetApi(23)
    private void checkAndRequestPermission(){
        // 检测所有所需的权限.
    	if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)) {
            lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
        }
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            lackedPermission.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_WIFI_STATE)) {
            lackedPermission.add(android.Manifest.permission.ACCESS_WIFI_STATE);
        }

        //根据缺少的权限数量是否为0判断是进行权限申请还是进入应用的页面
        if(lackedPermission.size()==0){
            showActivity();
        }else{
            //请求缺少的权限,在onRequestPermissionsResult中再看是否获得权限，
            //如果获得权限就可以继续,如果没有获得权限，提示用户必须同意权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 100 must match the check in onRequestPermissionsResult, otherwise the
            // result is handled like a denial.
            ActivityCompat.requestPermissions(this, requestPermissions, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or a different request code, opens this app's settings page instead of
        // entering the game. This activity stays open behind it; onRestart enters the game on return
        // once all are granted.
        if (requestCode == 100 && hasAllPermissionsGranted(grantResults)) {
            showActivity();
        } else {
            Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！" +
                    "请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(settingsIntent);
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        //从设置页面返回时，若权限已全部授予则进入应用
        if (hasAllPermissionsGranted(new int[0])) {
            showActivity();
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
    	// Asks the system for the current state of each of the three permissions in turn and stops
    	// at the first one not granted, so a grant made on the settings page counts when onRestart
    	// calls this.
    	if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)) {
            return false;
        }
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }

        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_WIFI_STATE)) {
            return false;
        }
        return true;
    }

    public static void showActivity(){
        //通过Handler跳转到游戏主界面并关闭当前页面
        new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(activity,AppActivity.class);
            activity.startActivity(intent);
            // Finishing removes this gate from the back stack, so Back from the game does not land
            // here again.
            activity.finish();
        }
    }, 0);
    }
}
