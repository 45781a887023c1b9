// Stand-in for the ad SDK, which no registry serves: only the members this project calls.
// The banner's view is a plain placeholder: one solid colour with the word AD. On screen it
// reports a show; a click reports a click and the advertised app's download; a long press stands
// for a choice in the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    static final int TYPE_IMAGE = 2;
    private final TextView view;
    private AdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTBannerAd(Context context) {
        view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 160));
        view.setGravity(Gravity.CENTER);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                TTAdNative.post(new Runnable() {
                    @Override
                    public void run() {
                        interactionListener.onAdShow(view, TYPE_IMAGE);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionListener.onAdClicked(view, TYPE_IMAGE);
                // Progress is fixed at 50 of 100 bytes and finishes within the click, while the
                // real SDK reports it over time.
                downloadListener.onDownloadActive(100, 50, "app.apk", "app");
                downloadListener.onDownloadFinished(100, "app.apk", "app");
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dislikeCallback.onSelected(0, "not interested");
                return true;
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    /**
     * Ignored here; the real SDK rotates banners at this interval.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
