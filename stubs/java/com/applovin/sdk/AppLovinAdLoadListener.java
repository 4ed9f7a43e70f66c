// Stand-in for the AppLovin ad SDK, whose ad network cannot be reached here: not the SDK, only what Quiz calls.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
