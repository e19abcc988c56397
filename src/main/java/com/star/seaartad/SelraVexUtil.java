/*
 * Process-wide singleton that keeps the activity and game id given to initSDK and fetches ad setup
 * data over HTTP on a one-thread pool. The result is handed to the handler's thread. On success it
 * stores the response and initialises AdControl; on failure it schedules another attempt after 5
 * seconds. Registered listeners receive rewarded-ad load and play events, which are fanned out
 * while holding the list lock. show forwards to AdControl with the stored activity, so initSDK
 * must run first.
 */
package com.star.seaartad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelraVexUtil {

    //活动
    private Activity mActivity;

    private Handler mHandler;

    //多线程池
    private ExecutorService pool;

    //游戏id
    private int gameId;

    //SDK监听
    private final List<IElvaTorListener> elvaTorListeners = new ArrayList<>();

    //初始化广告返回数据
    private InitAdResponse initAdResponse;

    //无参构造
    public SelraVexUtil(){
        // The no-argument Handler binds to the Looper of the constructing thread, so the first
        // getInstance call must come from a thread with a Looper; runOnUIThread and the retry
        // delay both post to that thread.
        mHandler = new Handler();
        // 创建多线程池
        pool = Executors.newScheduledThreadPool(1);
    }

    //单例
    private static SelraVexUtil instance;
    public synchronized static SelraVexUtil getInstance(){
        if(instance == null) {
            instance = new SelraVexUtil();
        }
        return instance;
    }


    public void runOnUIThread(final Runnable runnable) {
        mHandler.post(runnable);
    }

    public Context getActivity(){
        return mActivity;
    }

    public int getGameId(){
        return gameId;
    }

    public InitAdResponse getInitAdResponse(){
        return initAdResponse;
    }


    /**
     * 初始化
     */
    public void initSDK(int gameId,Activity context,String env){
        this.gameId = gameId;
        this.mActivity = context;
        HttpUtil.setDebug(env);
        //初始化广告SDK
        initAdModule();
    }


    /**
     * 监听
     */
    public void setListener(IElvaTorListener listener){
        synchronized (elvaTorListeners){
            // Null and already-registered listeners are ignored, so a listener added twice is
            // notified once; nothing here ever removes one.
            if(listener != null && !elvaTorListeners.contains(listener)) {
                elvaTorListeners.add(listener);
            }
        }
    }



    /**
     * 初始化
     */
    private void initAdModule(){
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // 初始化
                final ResponseWrapper responseWrapper = HttpUtil.initAdModule(gameId+"");
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the handler's thread, so initAdResponse and AdControl are set
                        // from there rather than from the pool thread.
                        if(responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code){
                            initAdResponse = (InitAdResponse)responseWrapper.getObject();
                            // 初始化AdControl
                            AdControl.getInstance().init(mActivity);
                        }else{
                            // retry initAdModule remote, after 5 seconds
                            startRetryInitAdModuleTask();
                        }
                    }
                });
            }
        });
    }


    /**
     * 激励视频加载监听
     */
    public void onRewardAdLoadStateChanged(final String requestId, final AdConstants.RewardLoadState state) {
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                elvaTorListeners.get(i).onRewardAdLoadStateChanged(requestId, state);
            }
        }

    }


    /**
     * 激励视频展示监听
     */
    public void onRewardAdPlayStateChanged(final String requestId, final AdConstants.RewardPlayState state, final boolean bWatchAd, final int errorCode, final String errorStr) {
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                elvaTorListeners.get(i).onRewardAdPlayStateChanged(requestId, state, bWatchAd, errorCode, errorStr);
            }
        }

    }


    /**
     * retry initAdModule remote, after 5 seconds
     */
    private void startRetryInitAdModuleTask(){
        // The retry calls initAdModule again, which can schedule another retry, so attempts repeat
        // every 5 seconds with no limit until one succeeds.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Logger.i("retry initAdModule remote, after 5 seconds");
                initAdModule();
            }
        }, 5 * 1000);
    }




    /**
     * 展示广告
     */
    public void show(final String requestId){
        // mActivity stays null until initSDK has run.
        AdControl.getInstance().showAd(requestId, mActivity);
    }

}
