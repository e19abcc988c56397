/*
 * Preloads and shows rewarded video ads through the AppLovin MAX SDK, with one StateAd per
 * configured slot. init reads the slot list from SelraVexUtil, maps each game slot id to its ad
 * unit id and starts the SDK. It also launches a background loop that loads pending reward slots
 * every five seconds. showAd resolves a game slot id to its StateAd and shows the cached ad on the
 * UI thread, reloading on failure. Load and play states go back to SelraVexUtil, keyed by game
 * slot id; the ads map and showGameSlotId are shared by the loop, the UI thread and SDK callbacks.
 */
package com.star.seaartad;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//1、广告SDK初始化
//2、定时拉取广告,拉取完成自动缓存
//3、调用缓存的广告,成功与否回调状态，成功的话播放广告

public class AdControl {
    /**
     * Keyed by the pango lin slot id. pangolinSlotIds maps each games slot id to that key.
     */
    private Map<String, StateAd> ads = new HashMap<>();
    private Map<String, String> pangolinSlotIds = new HashMap<>();
    private static AdControl instance;
    private HandlerThread loadThread;
    private Handler loadHandler;
    /**
     * Game slot id of the latest showAd call; most listener callbacks forward events only when
     * their own slot matches it.
     */
    private String showGameSlotId = "";


    /**
     * Lazily creates the single shared instance; it is synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized AdControl getInstance() {
        if (instance == null) {
            instance = new AdControl();
        }
        return instance;
    }

    /**
     * Must run before showAd, because showAd only finds slots that were registered here.
     */
    public void init(Activity activity) {
        Logger.d("进入广告模块逻辑，准备进行广告预加载");
        final InitAdResponse res = SelraVexUtil.getInstance().getInitAdResponse();
        // Without slot config it returns before SDK setup, so nothing loads and showAd reports a
        // config error.
        if (res == null || res.getSlots() == null) {
            return;
        }
        for (int i = 0; i < res.getSlots().size(); i++) {
            // A repeated game slot id keeps the last mapping. A repeated ad unit id keeps its
            // first StateAd, so load state survives a second init.
            pangolinSlotIds.put(res.getSlots().get(i).getAd_games_slot_id(), res.getSlots().get(i).getAd_pango_lin_slot_id());
            if (!ads.containsKey(res.getSlots().get(i).getAd_pango_lin_slot_id())) {
                ads.put(res.getSlots().get(i).getAd_pango_lin_slot_id(), new StateAd(res.getSlots().get(i)));
            }
        }

        AppLovinSdk.getInstance( activity ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( activity, new AppLovinSdk.SdkInitializationListener() {
        @Override
        public void onSdkInitialized(final AppLovinSdkConfiguration configuration )
        {

            if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                AppLovinPrivacySettings.setHasUserConsent( true,activity);
            } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                AppLovinPrivacySettings.setHasUserConsent( false ,activity);
            }

        }
        } );

        AdSettings.setDataProcessingOptions(new String[]{});
        // handleMessage runs on this thread's looper, not on the UI thread.
        loadThread = new HandlerThread(getClass().getSimpleName());
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Caps the loads started per tick. With five pending reward slots, three start now
                // and move to LOADING; the other two start on the tick five seconds later.
                int loadsLeft = 3;
                Iterator<StateAd> it = ads.values().iterator();
                while (it.hasNext()) {
                    StateAd state = it.next();
                        if (AdConstants.AD_REWARD.equals(state.slot.getAd_type()) && (state.state == AdConstants.RewardLoadState.INIT || state.state == AdConstants.RewardLoadState.LOAD_FAILED)) {
                            loadAd(activity, state);
                            loadsLeft--;
                        }
                    // Checked after every entry, so the loop stops right after the third start.
                    if (loadsLeft == 0) {
                        break;
                    }
                }
                // Re-arms itself every 5000 ms with no end; the first tick is sent at once below.
                loadHandler.sendEmptyMessageDelayed(0, 5000);
            }
        };
        loadHandler.sendEmptyMessage(0);

    }


    public void showAd(String adGameSlotId, Activity activity) {
        Logger.d("调用了展示广告！！");
        // Set before the lookup, so callbacks from other slots are filtered out even when this id
        // is unknown.
        showGameSlotId = adGameSlotId;
        String pid = "";
        // Linear scan over game slot ids; an unmatched id leaves pid at its initial value, and ads
        // then yields no StateAd.
        Iterator<String> iterator = pangolinSlotIds.keySet().iterator();
        while (iterator.hasNext()) {
            String gameSlotId = iterator.next();
            if (adGameSlotId.equals(gameSlotId)) {
                pid = pangolinSlotIds.get(gameSlotId);
                break;
            }
        }
        StateAd stateAd = ads.get(pid);
// 广告位配置错误
        if(stateAd == null) {
            Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
        } else {
            // Slots that are not reward slots are ignored without any message.
            if (AdConstants.AD_REWARD.equals(stateAd.slot.getAd_type())) {
                stateAd.showAd(activity, stateAd);
            }
        }
    }

    /**
     * Per-ad-unit record holding the slot config, the load state, and the MaxRewardedAd once one
     * is set.
     */
    private class StateAd {
        InitAdResponse.Slot slot;
        AdConstants.RewardLoadState state = AdConstants.RewardLoadState.INIT;
        MaxRewardedAd rewardVideoAd;
        StateAd(InitAdResponse.Slot slot) {
            this.slot = slot;
        }

        void showAd(Activity activity, StateAd stateAd) {
            // A show before any load has completed falls back to the SDK's instance for this ad
            // unit, which may not be ready yet.
            if (rewardVideoAd == null) {
                rewardVideoAd =  genAdSlot(activity, stateAd);
            }
            // Readiness is checked and showAd is called on the UI thread. An ad that is not ready
            // reports PLAY_FAILED, marks the slot LOAD_FAILED and starts a new load at once
            // instead of waiting for the loop.
            SelraVexUtil.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardVideoAd.isReady()) {
                        rewardVideoAd.showAd();
                        state = AdConstants.RewardLoadState.PLAYING;
                        SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(),
                                AdConstants.RewardPlayState.PLAY_SUCCESS, false, 0, null);
                    } else {
                        SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(),
                                AdConstants.RewardPlayState.PLAY_FAILED, false, 0, null);
                        state = AdConstants.RewardLoadState.LOAD_FAILED;
                        loadAd(activity, stateAd);
                    }
                }
            });
        }
    }

    /**
     * Synchronized on AdControl, so loads from the loop thread and from the UI thread do not
     * interleave. It skips slots that already hold a ready ad. Otherwise it marks the slot
     * LOADING, installs a fresh listener and starts the load.
     */
    private synchronized void loadAd(Activity activity, StateAd stateAd) {
        if (stateAd.rewardVideoAd == null ||!stateAd.rewardVideoAd.isReady()) {
            Logger.d("开始加载激励视频广告");
            stateAd.state = AdConstants.RewardLoadState.LOADING;
            SelraVexUtil.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardLoadState.LOADING);

            MaxRewardedAd adSlot = genAdSlot(activity, stateAd);

            // The callbacks update this slot's state and report to SelraVexUtil, keyed by its game
            // slot id.
            adSlot.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Logger.d("激励视频加载完成");
                    // The instance is stored only once it has loaded. CACHED still requires
                    // isReady; otherwise the slot drops to LOAD_FAILED for the loop to retry.
                    stateAd.rewardVideoAd = adSlot;
                    if(stateAd.rewardVideoAd.isReady()) {
                        stateAd.state = AdConstants.RewardLoadState.CACHED;
                        // stateAd already sits under this key, so the put changes no entry.
                        ads.put(stateAd.slot.getAd_pango_lin_slot_id(), stateAd);
                        SelraVexUtil.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardLoadState.CACHED);
                    } else {
                        stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                        SelraVexUtil.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardLoadState.LOAD_FAILED);
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Logger.d("加载广告失败：code=" + error.getCode() + ",message=" + error.getMessage());
                    // LOAD_FAILED makes the slot eligible again on the loop's next tick.
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                    SelraVexUtil.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if(showGameSlotId.equals(stateAd.slot.getAd_games_slot_id())) {
                        Logger.d("onAdDisplayed");
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    Logger.d("ad close");
                    // Closing reports PLAY_CLOSE and calls loadAd, whose readiness check decides
                    // whether a replacement load starts.
                    if(showGameSlotId.equals(stateAd.slot.getAd_games_slot_id())) {
                        SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardPlayState.PLAY_CLOSE, false, 0, null);
                        loadAd(activity, stateAd);
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if(showGameSlotId.equals(stateAd.slot.getAd_games_slot_id())) {
                        SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // Unlike the other play events, this one is forwarded without checking
                    // showGameSlotId.
                    SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardPlayState.PLAY_FAILED, false, 0, null);
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    if(showGameSlotId.equals(stateAd.slot.getAd_games_slot_id())) {
                        SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardPlayState.PLAY_SUCCESS, false, 0, null);
                    }
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    Logger.d("onRewardedVideoCompleted");
                    if(showGameSlotId.equals(stateAd.slot.getAd_games_slot_id())) {
                        SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                    }
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    if(showGameSlotId.equals(stateAd.slot.getAd_games_slot_id())) {
                        Logger.d("onUserRewarded");
                        SelraVexUtil.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), AdConstants.RewardPlayState.PLAY_USER_REWARD, false, 0, null);
                    }
                }
            });
            adSlot.loadAd();
        }
    }



    /**
     * Asks the SDK for the rewarded-ad instance of this slot's ad unit id.
     */
    private MaxRewardedAd genAdSlot(Activity activity, StateAd state) {
        Logger.d("激励视频广告位：" + state.slot.getAd_pango_lin_slot_id());
        return MaxRewardedAd.getInstance(state.slot.getAd_pango_lin_slot_id(), activity);
    }
}
