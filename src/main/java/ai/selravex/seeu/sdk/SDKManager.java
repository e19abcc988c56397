/*
 * Starts the base, customer-service and ad SDKs in that order against one Activity, then stores
 * the Activity and the AppsFlyer ID for the getters. Every lookup uses the Production entry, so
 * initSDK reads no other environment entries. Both getters return null until initSDK has run.
 */
package ai.selravex.seeu.sdk;

import android.app.Activity;

import com.star.seaartad.SelraVexUtil;
import com.elvator.chat.sdk.StarCustomerManage;
import com.elvator.seaartsdk.SelraVexManagement;
import com.elvator.seaartsdk.event.SuEvent;

import java.util.HashMap;
import java.util.Map;

public class SDKManager {
    private Activity activity;
    private String appsFlyerID;

    /**
     * Holds the same game id as GAME_ID, here as an int for the ad SDK, so the two must be changed
     * together.
     */
    private static int AD_GAME_ID = 56;

    private static String GAME_ID = "56";

    private static Map<String, String> APP_KEYS = new HashMap<String, String>() {{
        put("Develop","YOUR_DEVELOP_APP_KEY");
        put("Release","YOUR_RELEASE_APP_KEY");
        put("Stage","YOUR_MASTER_APP_KEY");
        put("Production","YOUR_MASTER_APP_KEY");
    }};

    /**
     * Maps an environment name to the integer code passed to the base and customer SDKs; Stage and
     * Production share code 2.
     */
    private static Map<String, Integer> ENVS = new HashMap<String, Integer>() {{
        put("Develop",0);
        put("Release",1);
        put("Stage",2);
        put("Production",2);
    }};

    /**
     * Ad SDK environment names: Develop reuses Release, and Stage and Production both map to
     * formal.
     */
    private static Map<String, String> AD_ENVS = new HashMap<String, String>() {{
        put("Develop","Release");
        put("Release","Release");
        put("Stage","formal");
        put("Production","formal");
    }};

    public static SDKManager instance(){ return manager; }
    private static final SDKManager manager = new SDKManager();

    public void initSDK(Activity activity){
        this.activity = activity;

        SelraVexManagement.INSTANCE.init(ENVS.get("Production"));
        SelraVexManagement.INSTANCE.initActivity(activity);

        StarCustomerManage.Companion.getInstance().initConfig(activity, ENVS.get("Production"),APP_KEYS.get("Production"), GAME_ID);
        System.out.println("[海艺基础SDK]初始化");
        System.out.println("[海艺基础SDK]ENV: " + "Production");
        System.out.println("[海艺基础SDK]ENV_KEY: " + ENVS.get("Production"));
        System.out.println("[海艺基础SDK]GAME_ID: " + GAME_ID);

        SelraVexUtil.getInstance().initSDK(AD_GAME_ID, activity, AD_ENVS.get("Production"));
        System.out.println("[海艺广告SDK]初始化");
        System.out.println("[海艺广告SDK]ENV: " + "Production");
        System.out.println("[海艺广告SDK]AD_GAME_ID: "+ AD_GAME_ID);
        System.out.println("[海艺广告SDK]AD_ENV_KEY: " + AD_ENVS.get("Production"));

        // Saved once so getAppsFlyerID can return it without querying the event SDK again.
        appsFlyerID = SuEvent.getInstance().getAppsFlyerId(activity);
        System.out.println("[海艺打点SDK]AppsFlyerId: " + appsFlyerID);
    }

    public Activity getActivity(){
        return activity;
    }

    public String getAppsFlyerID(){
        return appsFlyerID;
    }
}
