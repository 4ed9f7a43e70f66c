// Stand-in for the AppLovin ad SDK, whose ad network cannot be reached here: not the SDK, only what Quiz calls.
// A show reports the ad as displayed, then hidden, on the main thread after the caller returns,
// to the display listener set by then.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (displayListener != null) {
                    // Nothing is drawn: both callbacks fire back to back, unlike AppLovin, which
                    // shows the ad full screen first.
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
