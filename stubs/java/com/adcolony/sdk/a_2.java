// Stand-in for the AdColony ad SDK (under the names Quiz imports), whose ad network cannot be reached here: not the SDK, only what Quiz calls.
// a_2: h(..) configures the SDK; k(..) requests an interstitial, filled on the main thread.
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private static boolean configured;

    public static boolean h(Context context, String appId, String... zoneIds) {
        configured = true;
        return true;
    }

    public static boolean k(String zoneId, final k_2 listener, b_2 options) {
        if (!configured) {
            return false;
        }
        // Always filled, zone and options ignored, unlike AdColony, which can leave a request
        // unfilled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.i(new j_2());
            }
        });
        return true;
    }
}
