// Stand-in for the AppLovin ad SDK, whose ad network cannot be reached here: not the SDK, only what Quiz calls.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // Ignores sdk and context, unlike AppLovin, which builds the dialog from them.
        return new AppLovinInterstitialAdDialog();
    }
}
