// Stand-in for AppLovin MAX (an ad service, not rebuilt): one rewarded ad per ad unit. A load
// finishes on the main thread after loadAd returns; an empty ad unit fails to load. showAd plays
// the whole ad at once: displayed, started, completed, rewarded, hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private volatile boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return -5001;
                    }

                    @Override
                    public String getMessage() {
                        return "No ad unit id";
                    }
                });
                return;
            }
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxRewardedAdListener shown = listener;
        mainHandler.post(() -> {
            shown.onAdDisplayed(ad);
            shown.onRewardedVideoStarted(ad);
            shown.onRewardedVideoCompleted(ad);
            shown.onUserRewarded(ad, new MaxReward() {
            });
            shown.onAdHidden(ad);
        });
    }
}
