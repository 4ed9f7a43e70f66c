// Stand-in for the StartApp ad SDK, whose ad network cannot be reached here: not the SDK, only what Quiz calls.
// A show reports the ad as displayed, then hidden, on the main thread after the caller returns.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public boolean showAd() {
        // Shows nothing yet reports success, unlike StartApp, which displays an ad.
        return true;
    }

    public boolean showAd(final AdDisplayListener listener) {
        final Ad ad = new Ad();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.adDisplayed(ad);
                listener.adHidden(ad);
            }
        });
        return true;
    }
}
