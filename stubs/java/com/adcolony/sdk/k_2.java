// Stand-in for the AdColony ad SDK (under the names Quiz imports), whose ad network cannot be reached here: not the SDK, only what Quiz calls.
// k_2: the listener of an interstitial request; i(..) is called when the request is filled.
package com.adcolony.sdk;

public abstract class k_2 {
    public abstract void i(j_2 ad);
}
