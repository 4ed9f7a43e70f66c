// Stand-in for the AdColony ad SDK (under the names Quiz imports), whose ad network cannot be reached here: not the SDK, only what Quiz calls.
// j_2: an interstitial; u() shows it, s() tells whether it has expired, which it has once shown.
package com.adcolony.sdk;

public class j_2 {
    private boolean expired;

    public boolean u() {
        if (expired) {
            return false;
        }
        expired = true;
        return true;
    }

    public boolean s() {
        return expired;
    }
}
