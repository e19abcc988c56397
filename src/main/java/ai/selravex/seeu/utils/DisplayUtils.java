/*
 * Builds a Context whose density makes the screen width 375dp and whose font scale is 1, so
 * layouts size alike across devices.
 */
package ai.selravex.seeu.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {
    public static Context getConfigurationContext(Context baseContext){
        Configuration configuration = baseContext.getResources().getConfiguration();

        // Scale density so the screen width maps to 375dp (375 / 160 = 2.34375)
        int screenWidth = baseContext.getResources().getDisplayMetrics().widthPixels;
        // For example, 1080 px wide gives 1080 / 2.34375 = 460.8, truncated to densityDpi 460.
        configuration.densityDpi = (int)(screenWidth / 2.34375f);
        configuration.fontScale = 1.0f;

        return baseContext.createConfigurationContext(configuration);
    }
}
