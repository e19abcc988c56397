// Stand-in for the base SDK's entry point (the maker's sign-in, billing and push SDK, not
// rebuilt): it keeps the environment, the activity and the app's listener, which its results
// would reach.
package com.elvator.seaartsdk;

import android.app.Activity;

import com.elvator.seaartsdk.interfaces.SelraVexSdkListener;

public class SelraVexManagement {
    public static final SelraVexManagement INSTANCE = new SelraVexManagement();

    private int environment;
    private Activity activity;
    private SelraVexSdkListener sdkListener;

    public void init(int environment) {
        this.environment = environment;
    }

    public void initActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSdkListener(SelraVexSdkListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public SelraVexSdkListener getSdkListener() {
        return sdkListener;
    }
}
