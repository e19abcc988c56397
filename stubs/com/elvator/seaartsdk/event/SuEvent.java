// Stand-in for the base SDK's event tracking (not rebuilt): the AppsFlyer id is made once per
// install and kept.
package com.elvator.seaartsdk.event;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class SuEvent {
    private static final SuEvent instance = new SuEvent();

    public static SuEvent getInstance() {
        return instance;
    }

    public synchronized String getAppsFlyerId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("su_event", Context.MODE_PRIVATE);
        String id = preferences.getString("appsflyer_id", null);
        if (id == null) {
            id = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            preferences.edit().putString("appsflyer_id", id).apply();
        }
        return id;
    }
}
