package kk.videoplayer.utils;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: the calls let the app run, fetch nothing
 * and show no ad.
 */
public class AdManager {

    public static void interstitialShow(int place) {
    }

    public static void GoogleNativeAdvancedAds(Context context, RelativeLayout adLayout) {
    }
}
