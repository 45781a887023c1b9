/*
 * Holds static state for two kinds of ads shown over AppActivity.activity: a full-screen video and
 * a banner. init stores the context, creates the ad loader and starts the first video load.
 * showvido plays a loaded video once and clears it, and every close, skip, completion or bar click
 * starts the next load, so one ad is kept ready. onShowRewardVideo loads a banner into a container
 * view added to the activity on first use, and bindDownloadListener reports the banner's download
 * and install stages as toasts. Every method reaches the activity through AppActivity.activity, so
 * it must be set before any call.
 */
package com.td.ads.manage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.cocos2dx.javascript.AppActivity;

public class Video_AD {
	/**
	 * Set by init and replaced by onShowRewardVideo; load and loadvidio use it, so init must run
	 * before any video load.
	 */
	public static TTAdNative mTTAdNative;
	/**
	 * The ready video, set when loading finishes and cleared as soon as it is shown; null means
	 * nothing is ready.
	 */
	public static TTFullScreenVideoAd mttFullVideoAd;
	
	/**
	 * Created lazily by onShowRewardVideo and kept afterwards, so later banners are swapped inside
	 * it rather than a new container being added.
	 */
	public static RelativeLayout mBannerContainer;
	/**
	 * Only set by init; the banner toasts use it, while the other toasts use AppActivity.activity
	 * directly.
	 */
	public static Context mContext;
	
	public static Button mButtonDownload;
	/**
	 * Makes the download-in-progress toast appear once: the first progress callback sets it and
	 * nothing in this class sets it back.
	 */
	public static boolean mHasShowDownloadActive = false;
	
    public static void init() {
    	mContext = AppActivity.activity;
    	TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity.activity);
        //创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(AppActivity.activity);
        // Starts loading right away so a video is usually ready by the first showvido call.
        load();
    }
    
    public static void load() {
    	// Passes the slot code id and 2 as the orientation value for the ad request.
    	loadvidio("945540356",2);
    }
    
    
    public static void showvido() {
    	if(mttFullVideoAd!=null) {
    		Log.e("oppenADS_VIDEO", "null");
        	 //展示广告，并传入广告展示的场景
        	 mttFullVideoAd.showFullScreenVideoAd(AppActivity.activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        	 // Clearing the reference means a second call cannot replay the same ad; later calls
        	 // trigger a load instead until a new ad arrives.
        	 mttFullVideoAd = null;
        }else {
        	Log.e("oppenADS_VIDEO", "load");
        	// Nothing is shown on this call; the caller has to call again after the load callback
        	// fills mttFullVideoAd.
        	load();
        }
    	
    }
    
   
    /**
     * Starts an asynchronous request; results arrive in the listener, which stores the loaded ad
     * into mttFullVideoAd and replaces any earlier one.
     */
    public static void loadvidio(String codeid,int orientation) {
    	 AdSlot adSlot = new AdSlot.Builder()//全屏视频广告位id
                 .setCodeId(codeid)
                 //支持deeplink
                 .setSupportDeepLink(true)
                 //期望的图片尺寸
                 .setImageAcceptedSize(1080, 1920)
                 .setOrientation(orientation)
                 .build();
    	 mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
             @Override
             public void onError(int code, String message) {
                 // A failure only shows the SDK's message; no retry is scheduled, so the next
                 // attempt comes from a later showvido call.
                 TToast.show(AppActivity.activity, message);
             }

             //视频广告加载后，视频资源缓存到本地的回调，在此回调后调用展示方法才能真正展示广告
             @Override
             public void onFullScreenVideoCached() {
                 TToast.show(AppActivity.activity, "FullVideoAd video cached");
             }

             //视频广告的素材加载完毕
             @Override
             public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                 TToast.show(AppActivity.activity, "FullVideoAd loaded");
                 
                 mttFullVideoAd = ad;
                 
                 mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                     @Override
                     public void onAdShow() {
                         TToast.show(AppActivity.activity, "FullVideoAd show");
                     }

                     @Override
                     public void onAdVideoBarClick() {
                         TToast.show(AppActivity.activity, "FullVideoAd bar click");
                         // Each way the shown ad ends, including a bar click, requests the next ad
                         // so one stays ready for showvido.
                         load();
                     }

                     @Override
                     public void onAdClose() {
                         TToast.show(AppActivity.activity, "FullVideoAd close");
                         load();
                     }
                     //视频播放完成回调
                     @Override
                     public void onVideoComplete() {
                         TToast.show(AppActivity.activity, "FullVideoAd complete");
                         load();
                     }

                     @Override
                     public void onSkippedVideo() {
                         TToast.show(AppActivity.activity, "FullVideoAd skipped");
                         load();
                     }
                 });
                 
             }
         });
    	
    }
    
    /**
     * Width and height in physical pixels of the default display, read through WindowManager on
     * each call.
     */
    public static int getScreenWidth() {
    	WindowManager wm = (WindowManager) AppActivity.activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
    public static int getScreenHeight() {
    	WindowManager wm = (WindowManager) AppActivity.activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
    
    public static void onShowRewardVideo() {
    	// A new loader is created on every call, replacing the one made by init.
    	mTTAdNative=TTAdManagerHolder.get().createAdNative(AppActivity.activity);
		TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity.activity);
		
    	if (mBannerContainer == null) {
            mBannerContainer = new RelativeLayout(AppActivity.activity);
            // 600 by 257 pixels, centered horizontally; the same size is requested for the banner
            // image below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(600,257, Gravity.CENTER_HORIZONTAL);
            // addContentView layers the container over the activity's existing content instead of
            // replacing it.
            AppActivity.activity.addContentView(mBannerContainer, params);
        }
		//创建广告请求参数AdSlot,具体参数含义参考文档
		AdSlot adSlot = new AdSlot.Builder()//banner广告位id
		        .setCodeId("932860982")
		        //支持deeplink
		        .setSupportDeepLink(true)
		        .setImageAcceptedSize(600,257)//这个参数设置即可，不影响
		        .build();
		//请求广告，调用Banner广告请求API
		mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
		    @Override
		    public void onError(int code, String message) {
		        // A failed load empties the container, so an older banner does not stay on screen.
		        mBannerContainer.removeAllViews();
		    }
		    @Override
		    public void onBannerAdLoad(TTBannerAd ad) {
		    	  if (ad == null){
		    		  	return;
		    	  }
		        View bannerView = ad.getBannerView();
		        if (bannerView == null) {
		        	return;
		        }
		        // 30 * 1000 = 30000 milliseconds between banner rotations.
		        ad.setSlideIntervalTime(30 * 1000);
		        // Clearing first keeps at most one banner in the container when this method runs
		        // repeatedly.
		        mBannerContainer.removeAllViews();
		        mBannerContainer.addView(bannerView);
		        //设置广告互动监听回调
		        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {

		            @Override
		            public void onAdClicked(View view, int type) {
		                TToast.show(mContext, "广告被点击");
		            }

		            @Override
		            public void onAdShow(View view, int type) {
		                TToast.show(mContext, "广告展示");
		            }
		        });
		        // Download toasts are attached to each loaded banner; see bindDownloadListener.
		        bindDownloadListener(ad);
		        ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
		            @Override
		            public void onSelected(int position, String value) {
		                TToast.show(mContext, "点击 " + value);
		                //用户选择不喜欢原因后，移除广告展示
		                mBannerContainer.removeAllViews();
		            }

		            @Override
		            public void onCancel() {
		                TToast.show(mContext, "点击取消 ");
		            }
		        });

		    }
		});
    }
    public static void bindDownloadListener(TTBannerAd ad) {
        // Each callback maps one stage of the advertised app's download or install to a long toast
        // telling the user what tapping the image will do next.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            	 TToast.show(AppActivity.activity, "点击图片开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(AppActivity.activity, "下载中，点击图片暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            	TToast.show(AppActivity.activity, "下载暂停，点击图片继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            	TToast.show(AppActivity.activity, "下载失败，点击图片重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            	TToast.show(AppActivity.activity, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            	TToast.show(AppActivity.activity, "点击图片安装", Toast.LENGTH_LONG);
            }
        });
    }
}
