// Stand-in for the AppLovin ad SDK, whose ad network cannot be reached here: not the SDK, only what Quiz calls.
// A load hands back an ad at once.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Never calls failedToReceiveAd, unlike AppLovin, whose network load can fail.
        listener.adReceived(new AppLovinAd());
    }
}
